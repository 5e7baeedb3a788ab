/*
 * Drives the share service for QQ, WeChat, Facebook, Twitter and LINE, with a link and then an
 * image for each network. Each test boots the game through SocialLoginTest.startGame. It finds the
 * share service under the name ExternalApiMapper gives "ShareService", tagged with the network,
 * and awaits the task with SocialLoginTest.answer. It then reads what the network received from
 * static fields (Tencent.lastShare, WXAPIFactory.sent, ShareDialog.shown) or from the intents
 * Robolectric records as started. Before every test a small PNG is written to the cache directory,
 * so image shares have a real file.
 */
package com.dc.angry.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import android.graphics.Bitmap;

import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IShareService;
import com.dc.angry.base.global.ExternalApiMapper;
import com.dc.app.LuaApplication;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.io.FileOutputStream;

/** L6, L12, L18: the game shares a link and an image to QQ, WeChat, Facebook, Twitter and LINE by the mapped name "ShareService". */
@RunWith(RobolectricTestRunner.class)
@Config(application = LuaApplication.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JVM's TLS, which trusts the server stand-in's certificate
public class ShareTest {
    /**
     * The PNG is rewritten before each test. The QQ test compares its byte length with the shared
     * copy's length.
     */
    private File image;

    @org.junit.BeforeClass
    public static void server() {
        // Started once for the class, so the server is up before any test boots the game.
        com.dc.stub.server.StubGameServer.start();
    }

    @Before
    public void startGameAndMakeAnImage() throws Exception {
        // Reuses the boot of the login test, which boots the SDK again only if its services are
        // gone, then launches StartupActivity and LuaActivity.
        new SocialLoginTest().startGame();
        image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "screenshot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // An 8x8 ARGB bitmap. Its pixels do not matter, only that the file exists and has a
            // length; PNG is lossless, so the quality of 100 has no effect.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * The title and description are fixed, so the assertions can look for "Angry Game" and "Come
     * and play" in what each network received.
     */
    private static Object share(String network, String type, String data) {
        IShareService.ShareInfo info = new IShareService.ShareInfo();
        info.title = "Angry Game";
        info.desc = "Come and play";
        info.shareType = type;
        info.shareData = data;
        // Scene 0 is the one the WeChat test expects to come out as WXSceneSession.
        info.shareScene = 0;
        // The service is found by the mapped name plus the network as tag. If no service exists
        // for the pair, the call on the next line fails with a NullPointerException.
        IShareService share = (IShareService) ServiceFinderProxy.findService(ExternalApiMapper.get("ShareService"), network);
        // No whileWaiting action: every share here answers without a reply injected from another
        // app.
        return SocialLoginTest.answer(share.share(info), null);
    }

    @Test
    public void qqSharesALinkAndAnImage() throws Exception {
        Object link = share("qq", "link", "https://game.example/invite?from=1");
        // QQ's link share answers with a JSON string describing what was sent, so its fields can
        // be read back.
        JSONObject sent = new JSONObject((String) link);
        assertEquals("qq", sent.getString("kind"));
        assertEquals("https://game.example/invite?from=1", sent.getString("targetUrl"));
        assertEquals("Angry Game", sent.getString("title"));

        share("qq", "image", image.getAbsolutePath());
        // The image share's answer is ignored. The path in Tencent.lastShare must name an existing
        // file with the same size as the screenshot.
        File shared = new File(Tencent.lastShare.getString("imageLocalUrl"));
        assertTrue(shared.exists());
        assertEquals(image.length(), shared.length());
    }

    @Test
    public void weChatSharesALinkAndAnImage() {
        // WXAPIFactory.sent keeps growing across tests. Clearing it makes index 0 the link request
        // and index 1 the image request.
        WXAPIFactory.sent.clear();
        assertEquals("", share("weixin", "link", "https://game.example/invite?from=2"));
        SendMessageToWX.Req link = (SendMessageToWX.Req) WXAPIFactory.sent.get(0);
        assertEquals("https://game.example/invite?from=2", ((WXWebpageObject) link.message.mediaObject).webpageUrl);
        assertEquals(SendMessageToWX.Req.WXSceneSession, link.scene);

        assertEquals("", share("weixin", "image", image.getAbsolutePath()));
        SendMessageToWX.Req picture = (SendMessageToWX.Req) WXAPIFactory.sent.get(1);
        String uri = ((WXImageObject) picture.message.mediaObject).imagePath;
        // The image goes out as a content URI under the WeChat file provider's authority, not as a
        // file path.
        assertTrue(uri, uri.startsWith("content://com.dc.app.wechatfileprovider/"));
        assertEquals("Angry Game", picture.message.title);
    }

    @Test
    public void facebookSharesALinkAndAnImageThroughItsShareDialog() {
        // Only the type of the answer is checked. The content is read from ShareDialog.shown,
        // which the image share below replaces.
        assertTrue(share("facebook", "link", "https://game.example/invite?from=3") instanceof String);
        ShareLinkContent link = (ShareLinkContent) ShareDialog.shown;
        assertEquals("https://game.example/invite?from=3", link.getContentUrl().toString());
        // The title and description are joined by a newline to form the quote.
        assertEquals("Angry Game\nCome and play", link.getQuote());

        assertTrue(share("facebook", "image", image.getAbsolutePath()) instanceof String);
        assertEquals(Uri.fromFile(image), ((SharePhotoContent) ShareDialog.shown).getPhotos().get(0).getImageUrl());
    }

    @Test
    public void twitterAndLineGetALinkAndAnImageThroughTheirShareIntents() {
        // Each pair is the network tag and the package the share intent must be addressed to.
        for (String[] app : new String[][]{{"twitter", "com.twitter.android"}, {"line", "jp.naver.line.android"}}) {
            assertEquals("", share(app[0], "link", "https://game.example/invite?from=4"));
            Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(app[1], link.getPackage());
            assertTrue(link.getStringExtra(Intent.EXTRA_TEXT), link.getStringExtra(Intent.EXTRA_TEXT)
                    .matches("(?s)Angry Game\\nCome and play\\s+https://game\\.example/invite\\?from=4"));

            assertEquals("", share(app[0], "image", image.getAbsolutePath()));
            Uri picture = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content://com.dc.app.fileprovider/root" + image.getAbsolutePath(), String.valueOf(picture));
        }
    }
}
