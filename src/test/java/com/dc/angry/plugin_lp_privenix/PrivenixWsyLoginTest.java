package com.dc.angry.plugin_lp_privenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.plugin_lp_privenix.db.AppDatabase;
import com.dc.angry.plugin_lp_privenix.db.GameAccountBean;
import com.dc.angry.plugin_lp_privenix.wansuiye.dialog.CaptchaLoginDialog;
import com.dc.angry.plugin_lp_privenix.wansuiye.dialog.DomesticQuickLoginDialog;
import com.dc.angry.plugin_lp_privenix.wansuiye.dialog.SetPasswordDialog;
import com.dc.angry.plugin_lp_privenix.widget.EditIcon3View;
import com.dc.app.LuaApplication;
import com.dc.stub.server.UserCentre;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The WSY app's own login screens (config is_wsy_app): the game's login, phone + the code the server sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LuaApplication.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PrivenixWsyLoginTest {
    private final PrivenixLoginTest login = new PrivenixLoginTest();

    @BeforeClass
    public static void server() {
        PrivenixLoginTest.server();
    }

    @Before
    public void freshProcess() throws Exception {
        login.freshProcess();
    }

    @After
    public void quiet() {
        login.quiet();
    }

    /** is_wsy_app as PrivenixSdk read it from sdk_config.json; returns the value it had. */
    private static boolean wsyApp(boolean on) throws Exception {
        Field f = PrivenixSdk.class.getDeclaredField("isWsyApp");
        f.setAccessible(true);
        boolean was = f.getBoolean(PrivenixSdk.getInstance());
        f.setBoolean(PrivenixSdk.getInstance(), on);
        return was;
    }

    private static void type(CaptchaLoginDialog d, int id, String text) {
        ((EditIcon3View) d.findViewById(id)).setEditTextStr(text);
    }

    @Test
    public void wsyAppLogsInWithPhoneAndTheCodeTheServerSent() throws Exception {
        PrivenixLoginTest.game();
        PrivenixLoginTest.gameLogout();
        boolean was = wsyApp(true);
        // no saved account: the first screen is the login list
        List<GameAccountBean> saved = AppDatabase.getInstance().getAccountDao().getAccountByTimeSort();
        for (GameAccountBean bean : saved) {
            bean.setDelete(true);
        }
        AppDatabase.getInstance().getAccountDao().updateAll(saved);
        try {
            AtomicReference<Throwable> error = new AtomicReference<>();
            AtomicReference<Object> user = PrivenixLoginTest.gameLogin(error);

            DomesticQuickLoginDialog list = PrivenixLoginTest.screen(DomesticQuickLoginDialog.class);
            PrivenixLoginTest.tap(list.findViewById(R.id.dialog_domestic_checkbox));
            RecyclerView items = list.findViewById(R.id.dialog_domestic_rv);
            items.getAdapter().notifyDataSetChanged(); // the stand-in binds at setAdapter, before the item listener is set
            View phoneItem = null;
            for (int i = 0; i < items.getChildCount(); i++) {
                if ("Phone code".contentEquals(((TextView) items.getChildAt(i).findViewById(R.id.item_social_tv)).getText())) {
                    phoneItem = items.getChildAt(i);
                }
            }
            PrivenixLoginTest.tap(phoneItem);

            String phone = "13800138077";
            CaptchaLoginDialog codeScreen = PrivenixLoginTest.screen(CaptchaLoginDialog.class);
            type(codeScreen, R.id.dialog_account_captcha_phone_ev, phone);
            PrivenixLoginTest.tap(((EditIcon3View) codeScreen.findViewById(R.id.dialog_account_captcha_verify_ev)).getRightBtn());
            PrivenixLoginTest.waitFor("the SMS", () -> UserCentre.lastCode(phone) != null);
            type(codeScreen, R.id.dialog_account_captcha_verify_ev, UserCentre.lastCode(phone));
            PrivenixLoginTest.tap(codeScreen.findViewById(R.id.dialog_account_captcha_login_btn));
            // a first login asks for a password; going back keeps the account
            SetPasswordDialog setPassword = PrivenixLoginTest.screen(SetPasswordDialog.class);
            PrivenixLoginTest.tap(setPassword.findViewById(R.id.dialog_set_password_back));

            ILoginService.UserInfo info = PrivenixLoginTest.received(user, error);
            GameAccountBean current = AppDatabase.getInstance().getAccountDao().getCurrentAccount();
            assertEquals("138****8077", current.getPhoneNum());
            assertEquals(current.getUid(), info.getUid());
            assertTrue(info.getToken().startsWith("user-"));
        } finally {
            wsyApp(was);
            for (GameAccountBean bean : saved) {
                bean.setDelete(false);
            }
            AppDatabase.getInstance().getAccountDao().updateAll(saved);
        }
    }
}
