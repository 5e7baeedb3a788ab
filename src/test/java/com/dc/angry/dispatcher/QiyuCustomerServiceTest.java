/*
 * Boots the SDK through SdkBoot with the GenManager$plugin_servant_qiyu module and proxy
 * IDeviceService and IPackageInnerService that return fixed values. It then dispatches the
 * agree-protocol event and looks up ICustomerService. The first test opens the customer page and
 * checks the ChatSession built from CustomerInfo and the device answers. It then denies the camera
 * permission and checks that a dialog appears before any permission is requested, and that the
 * request happens on its confirm button. The second test follows unread counts to the registered
 * listeners and to getUnreadMsgCount.
 */
package com.dc.angry.dispatcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.ICustomerService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.gen.GenManager$plugin_servant_qiyu;
import com.dc.angry.plugin_servant_qiyu.R;
import com.qiyukf.unicorn.api.ChatSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The Qiyu chat configured at application create, started after consent, shown with the user's info. */
@RunWith(RobolectricTestRunner.class)
public class QiyuCustomerServiceTest {
    /**
     * Keeps the booted application and activity, whose Robolectric shadows the permission steps
     * deny and inspect.
     */
    private SdkBoot sdk;
    private ICustomerService customer;

    @Before
    public void boot() {
        // The device answers language "en" and country "JP", and the engine answers "ko". The
        // first test expects chat.language "ja" from CustomerInfo and chat.country "JP" from the
        // device.
        sdk = new SdkBoot()
            .with(IDeviceService.class, Map.of("getDcDeviceId", "dev-42", "getDeviceLanguageCode", "en",
                "getDeviceCountryCode", "JP"))
            .with(IPackageInnerService.class, Map.of("getEngineLanguage", "ko"))
            .start(new GenManager$plugin_servant_qiyu());
        // Per the class comment the chat starts only after consent, so this event has to be
        // dispatched before showCustomer is called.
        sdk.android.getLifeCycleDispatcher().getOnAgreeProtocol().dispatch(false);
        customer = ServiceFinderProxy.findService(ICustomerService.class);
    }

    /**
     * Builds a fresh CustomerInfo on each call. The role name contains embedded double quotes, so
     * the round trip through the JSON in userInfo.data checks that the value is escaped.
     */
    private static ICustomerService.CustomerInfo player() {
        ICustomerService.CustomerInfo info = new ICustomerService.CustomerInfo();
        info.uid = "u-7";
        info.roleName = "Kai \"the bold\"";
        info.roleId = "r-1";
        info.serverId = "s-3";
        // Given as the string "5"; the first test expects the integer 5 in chat.source.vipLevel.
        info.vip = "5";
        info.language = "ja";
        info.title = "Help";
        return info;
    }

    @Test
    public void pageOpensWithTheUsersInfoAndADeniedPermissionIsAskedThroughItsDialog() {
        customer.showCustomer(player(), Map.of("from", "menu"));

        ChatSession chat = ChatSession.current();
        assertNotNull(chat);
        assertEquals("Help", chat.title);
        assertEquals("ja", chat.language);
        assertEquals("JP", chat.country);
        assertEquals(5, chat.source.vipLevel);
        assertEquals("u-7", chat.userInfo.userId);
        // userInfo.data is a JSON array of key/value objects read by position. Entry 3 must be
        // roleName and entry 11 the device id "dev-42", so reordering the entries breaks these
        // checks.
        JSONArray data = JSON.parseArray(chat.userInfo.data);
        JSONObject roleName = data.getJSONObject(3);
        assertEquals("roleName", roleName.getString("key"));
        assertEquals("Kai \"the bold\"", roleName.getString("value"));
        assertEquals("dev-42", data.getJSONObject(11).getString("value"));

        shadowOf(sdk.app).denyPermissions(Manifest.permission.CAMERA);
        // With the camera denied, needPermissions answers false, and the dialog below is the SDK's
        // own explanation rather than a system prompt.
        assertFalse(chat.needPermissions(7, Manifest.permission.CAMERA));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String text = ((TextView) dialog.findViewById(R.id.text_content)).getText().toString();
        // The assertion message is the dialog text, so a failure shows what was actually
        // displayed.
        assertTrue(text, text.contains("拍照") && text.contains("相机"));
        // Nothing may be requested before the user confirms the dialog.
        assertNull(shadowOf(sdk.activity).getLastRequestedPermission());

        // Confirming dismisses the dialog and only then requests CAMERA from the activity given to
        // the SDK.
        dialog.findViewById(R.id.button_confirm).performClick();

        assertFalse(dialog.isShowing());
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
            shadowOf(sdk.activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void unreadCountReachesItsListener() {
        List<Integer> first = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();
        // Registering a second listener leaves the first with no calls; the test expects first to
        // stay empty and counts to get every value.
        customer.registerUnreadCountListener(first::add);
        customer.registerUnreadCountListener(counts::add);

        // Each staff message raises the unread count by one: 1, then 2.
        ChatSession.staffMessage("Your order is on its way");
        ChatSession.staffMessage("Anything else?");
        // One-element array so the callback lambda can store the value; the test reads it only
        // after the later calls.
        Integer[] unread = new Integer[1];
        Tasker.from(customer.getUnreadMsgCount(player())).await(n -> unread[0] = n);
        // Opening the page sends 0 to the listener, which gives the final [1, 2, 0].
        customer.showCustomer(player(), null);

        assertEquals(List.of(1, 2, 0), counts);
        assertEquals(List.of(), first);
        assertEquals(Integer.valueOf(2), unread[0]);
    }
}
