// Stand-in for HtmlSpanner (DC fork, net.nightwhistler.htmlspanner.dc), which is not served: turns HTML into a
// Spannable with Android's own Html parser.
package net.nightwhistler.htmlspanner.dc;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class HtmlSpanner {
    public Spannable fromHtml(String html) {
        return new SpannableStringBuilder(Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY));
    }

    public Spannable fromHtml(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return fromHtml(new String(out.toByteArray(), StandardCharsets.UTF_8));
    }
}
