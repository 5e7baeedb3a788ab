/*
 * Checks NotifyService's observers. observe returns a token, and remove with that token stops only
 * that observer. notify passes sender, key and data to each observer still registered, and goes on
 * past one that throws.
 */
package com.dc.angry.inner.service.external;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class NotifyServiceTest {
    @Test
    public void observersGetNotificationsUntilRemoved() {
        NotifyService service = new NotifyService();
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        // This observer is removed after the first notify, so it sees only app_key_event while the
        // second sees both keys.
        String token = service.observe((sender, key, data) -> first.add(sender + "/" + key + "/" + data.getString("v")));
        service.observe((sender, key, data) -> second.add(key));

        JSONObject data = new JSONObject();
        data.put("v", "1");
        service.notify("DC", "app_key_event", data);
        service.remove(token);
        service.notify("DC", "pay_purchase_start", data);

        assertEquals(List.of("DC/app_key_event/1"), first);
        assertEquals(List.of("app_key_event", "pay_purchase_start"), second);
    }

    @Test
    public void aFailingObserverDoesNotStopTheOthers() {
        NotifyService service = new NotifyService();
        List<String> got = new ArrayList<>();
        // If notify stopped at this exception, the observer below could be skipped and record
        // nothing; it must still get the key.
        service.observe((sender, key, data) -> {
            throw new IllegalStateException("boom");
        });
        service.observe((sender, key, data) -> got.add(key));

        service.notify("DC", "online_time", new JSONObject());

        assertEquals(List.of("online_time"), got);
    }
}
