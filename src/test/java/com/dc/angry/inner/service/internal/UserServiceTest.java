/*
 * Writes a game login, a Longe login, a gateway token and an unregister state through one
 * UserService, then reads them through a new instance. Every value but the unregister state comes
 * back there. cleanUserCache on that instance then leaves a third instance with no logins and no
 * gateway token. Utils.init with the Robolectric application runs before any instance is made.
 */
package com.dc.angry.inner.service.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.utils.common.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserServiceTest {
    @Test
    public void loginSurvivesARestartAndCleanForgetsIt() {
        Utils.init(RuntimeEnvironment.getApplication());
        UserService first = new UserService();
        first.updateGameUserInfo(new ILoginService.UserInfo("u1", "session", false, "google", "refresh"));
        first.updateLongeUserInfo(new ILoginService.UserInfo("L1", "longe-token", true, "device", "r2"));
        first.updateGWToken("gw");
        first.updateUnregisterUserInfo(new IUserService.UnregisterUserInfo("t", "google", false));

        UserService restarted = new UserService();
        assertTrue(restarted.isGameUserLogin());
        assertEquals("u1", restarted.getUserId());
        assertEquals("refresh", restarted.getGameUserInfo().getRefreshToken());
        assertEquals("longe-token", restarted.getLongeToken());
        assertTrue(restarted.getLongeUserInfo().isTourist());
        assertEquals("gw", restarted.getGWToken());
        // The new instance reports no unregister state while the first still holds it, so that
        // state lives only in the instance that set it.
        assertFalse("unregister state is not kept", restarted.isCurrentUnregisterUser());
        assertTrue(first.isCurrentUnregisterUser());

        restarted.cleanUserCache();
        // A third instance checks that cleanUserCache removed the stored data, not just the fields
        // of the instance it was called on.
        UserService again = new UserService();
        assertFalse(again.isGameUserLogin());
        assertFalse(again.isLongeUserLogin());
        assertNull(again.getGWToken());
    }
}
