/*
 * Checks the log pipeline end to end against a StubGameServer with three AKLogger events: one sent
 * before the SDK starts, one sent while the server refuses logs, and one sent after it recovers.
 * Each stage waits on two observations: the records the server has received, and the rows in the
 * angry_event SQLite cache, read through LogDatabase on a separate thread. The stages must run in
 * this order, since each cache count relies on the previous stage having emptied the cache.
 */
package com.dc.angry.dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.gen.GenManager$abstraction;
import com.dc.angry.gen.GenManager$plugin_log;
import com.dc.angry.plugin_log.db.ILogDao;
import com.dc.angry.plugin_log.db.LogDatabase;
import com.dc.stub.server.StubGameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/** AKLogger records reach the log service, are cached in SQLite, uploaded to the server stand-in and leave the cache. */
@RunWith(RobolectricTestRunner.class)
public class LogServiceUploadTest {

    @Test
    public void eventQueuedBeforeLogServiceIsCachedUploadedAndRetriedAfterFailure() throws Exception {
        StubGameServer server = StubGameServer.start();
        server.setLogServerDown(false);
        AKLogger.event("android_init", "init_start", Map.of("mark", "early"));   // no log service yet

        // boot is kept for its app, which the cache query needs.
        SdkBoot boot = new SdkBoot().with(IDeviceInnerService.class, Map.of("isChineseMainland", false))
                .start(new GenManager$abstraction(), new GenManager$plugin_log());
        // The early event has to arrive even though it was logged before boot.
        waitFor(() -> uploaded(server, "early"));
        JSONObject client = server.logs("angry_event").get(0).getJSONObject("client_info");
        // The client info carries the version name and code, and the test expects name 1.0 and
        // code 1.
        assertEquals("1.0 1", client.getString("app_version_name") + " " + client.getString("app_version_code"));
        // Waiting for an empty cache before the outage makes the one-row count below count only
        // the outage event.
        waitFor(() -> cached(boot).isEmpty());

        server.setLogServerDown(true);
        // The request count taken here lets the wait below tell that an upload was tried during
        // the outage, not only that nothing arrived.
        int before = server.requestCount();
        AKLogger.event("android_init", "init_end", Map.of("mark", "during-outage"));
        waitFor(() -> server.requestCount() > before && !uploaded(server, "during-outage"));
        // The pause gives any late retry time to run before the cache is counted.
        Thread.sleep(300);
        // Exactly one row: the failed upload stays cached.
        assertEquals(1, cached(boot).size());
        assertTrue(cached(boot).get(0).content.contains("during-outage"));

        server.setLogServerDown(false);
        AKLogger.event("android_launch", "app_launch", Map.of("mark", "after-outage"));
        // Both marks must arrive, so the cached outage record is sent once the server accepts logs
        // again.
        waitFor(() -> uploaded(server, "during-outage") && uploaded(server, "after-outage"));
        waitFor(() -> cached(boot).isEmpty());
    }

    private static boolean uploaded(StubGameServer server, String mark) {
        for (JSONObject r : server.logs("angry_event")) {
            // Each record's extra is keyed by its event_type, then by its event_id, and that
            // object holds the mark; the lookup assumes every record has these keys.
            JSONObject byType = r.getJSONObject("extra").getJSONObject(r.getString("event_type"));
            if (mark.equals(byType.getJSONObject(r.getString("event_id")).getString("mark"))) {
                return true;
            }
        }
        return false;
    }

    private static List<ILogDao.Element> cached(SdkBoot boot) {
        try {
            // The query runs on a new single-thread executor, and get() blocks the test until it
            // returns; any failure is rethrown as an IllegalStateException.
            return Executors.newSingleThreadExecutor().submit(() ->
                    LogDatabase.getInstance(boot.app, "angry_event").getEventLogDao().getElements()).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 50 ms for up to 20 seconds, then fails with the message timed out.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }
}
