/*
 * Drives the consent dialogs of AgreementSdk on a bare Activity and checks which IPrivacyListener
 * calls their buttons and links produce, in order. Each test shows a dialog, advances the main
 * looper so it appears, and takes it from DialogUtils with top(). It then clicks views by id and
 * compares the recorded calls. The mainland consent and age dialogs need more than one step, while
 * the open-bidding one answers in a single click. setUp prepares the SDK and a fresh Activity for
 * every test, and tearDown clears DialogUtils.
 */
package com.dc.plugin_protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;



import com.dc.plugin_protocol.action.IPrivacyListener;
import com.dc.plugin_protocol.dialog.AgeConfirmDialog;
import com.dc.plugin_protocol.dialog.OpenBiddingDialog;
import com.dc.plugin_protocol.dialog.PrivacyDialog;
import com.dc.plugin_protocol.dialog.ReconfirmDialog;
import com.dc.plugin_protocol.tools.DialogUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConsentDialogsTest {
    private Activity activity;
    /**
     * JUnit builds a new instance per test, so this log starts empty in each one and assertions
     * compare the exact sequence of listener calls.
     */
    private final List<String> calls = new ArrayList<>();
    private final IPrivacyListener listener = new IPrivacyListener() {
        @Override public void agree() { calls.add("agree"); }
        @Override public void refuse() { calls.add("refuse"); }
        @Override public void showUserAgreement() { calls.add("userAgreement"); }
        @Override public void showPrivacyPolicy() { calls.add("privacyPolicy"); }
        @Override public void showThirdPartyList() { calls.add("thirdPartyList"); }
    };

    @Before
    public void setUp() {
        com.dc.angry.utils.common.Utils.init(RuntimeEnvironment.getApplication());
        AgreementSdk.init(RuntimeEnvironment.getApplication(), "zh", R.drawable.protocol_logo, true, false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // DialogUtils is a process-wide singleton, so its tracked dialogs are dropped after each
        // test; otherwise top() in the next test could return a dialog left from this one.
        DialogUtils.getInstance().exit();
    }

    private static void idle() {
        // Half a second of main-looper time runs the posted work that shows a dialog; without it
        // top() could still return nothing or the previous dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static Dialog top() {
        return DialogUtils.getInstance().getTopDialog();
    }

    @Test
    public void mainlandConsentDialogHasLinksAndAgreeCloses() {
        AgreementSdk.getInstance().showHomePage(activity, listener);
        idle();
        Dialog dialog = top();
        assertTrue(dialog instanceof PrivacyDialog);
        assertTrue(dialog.isShowing());
        TextView content = dialog.findViewById(R.id.frag_privacy_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The consent text carries three clickable links; the first must call showUserAgreement
        // without closing the dialog, since agree is then clicked on the same dialog.
        assertEquals(3, links.length);
        links[0].onClick(content);
        // performClick returns true only when a click listener is set, so this also checks that
        // agree is wired.
        assertTrue(dialog.findViewById(R.id.frag_privacy_agree_tv).performClick());
        assertEquals(List.of("userAgreement", "agree"), calls);
        assertFalse(dialog.isShowing());
        // Agreeing both dismisses the dialog and removes it from DialogUtils, leaving none
        // tracked.
        assertEquals(0, DialogUtils.getInstance().getDialogSize());
    }

    @Test
    public void mainlandRefuseGoesThroughReconfirm() {
        AgreementSdk.getInstance().showHomePage(activity, listener);
        idle();
        top().findViewById(R.id.frag_privacy_reject_tv).performClick();
        idle();
        Dialog reconfirm = top();
        assertTrue(reconfirm instanceof ReconfirmDialog);
        // Rejecting the consent dialog does not reach the listener; it opens ReconfirmDialog on
        // top, and refuse is only reported once that dialog is rejected too.
        assertTrue(calls.isEmpty());
        reconfirm.findViewById(R.id.dialog_reconfirm_reject_tv).performClick();
        assertEquals(List.of("refuse"), calls);
        // The reconfirm dialog is the last one shown, so this checks that rejecting it closed it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, DialogUtils.getInstance().getDialogSize());
    }

    @Test
    public void openBiddingAnswers() {
        AgreementSdk.getInstance().showOpenBidding(new WeakReference<>(activity), listener);
        idle();
        assertTrue(top() instanceof OpenBiddingDialog);
        // Unlike the consent dialog, rejecting here calls refuse at once, with no reconfirm step.
        top().findViewById(R.id.dialog_blidding_reject_tv).performClick();
        assertEquals(List.of("refuse"), calls);
    }

    @Test
    public void ageConfirmNeedsAChoice() {
        AgreementSdk.getInstance().showAgeConfirm(activity, listener, 18);
        idle();
        Dialog dialog = top();
        assertTrue(dialog instanceof AgeConfirmDialog);
        TextView limit = dialog.findViewById(R.id.dialog_age_confirm_limit);
        // The limit passed to showAgeConfirm, 18, must appear in the text.
        assertTrue(limit.getText().toString().contains("18"));
        TextView confirm = dialog.findViewById(R.id.dialog_age_confirm_tv);
        // Confirm stays disabled until the view dialog_age_confirm_over_bg is clicked; after that
        // confirm is enabled and reports agree.
        assertFalse(confirm.isEnabled());
        dialog.findViewById(R.id.dialog_age_confirm_over_bg).performClick();
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        assertEquals(List.of("agree"), calls);
    }
}
