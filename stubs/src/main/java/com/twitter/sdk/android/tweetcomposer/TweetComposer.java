/* STAND-IN for the Twitter kit's tweet composer (com.twitter.sdk.android.tweetcomposer.TweetComposer). The Twitter app is
 * taken as installed: show starts its composer with what the builder was given (ACTION_SEND to com.twitter.android,
 * EXTRA_TEXT text and url, EXTRA_STREAM the image), as the kit does; the composer tells nothing back. */
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URL;

public final class TweetComposer {
    private TweetComposer() {
    }

    public static final class Builder {
        private final Context context;
        private String text;
        private URL url;
        private Uri imageUri;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public Builder image(Uri imageUri) {
            this.imageUri = imageUri;
            return this;
        }

        public Intent createIntent() {
            Intent intent = new Intent(Intent.ACTION_SEND).setPackage("com.twitter.android")
                    .putExtra(Intent.EXTRA_TEXT, url == null ? text : text + " " + url).setType("text/plain");
            if (imageUri != null) intent.putExtra(Intent.EXTRA_STREAM, imageUri).setType("image/jpeg");
            return intent;
        }

        public void show() {
            context.startActivity(createIntent());
        }
    }
}
