package com.dc.angry.inner.service.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IDcMonitor;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.helper.IEventDaoHelper;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.api.service.helper.IMigrateDataHelper;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;

import java.util.List;

/**
 * The data-migration step of SDK initialisation: events an earlier run cached in the event table (not sent then)
 * go to the DC monitor and the table is emptied. Without a monitor the events stay cached for a later run. A failure
 * ends the step with {@link MigrateDataException} (code {@value #MIGRATE_EVENTS_FAILED}).
 */
public class MigrateDataHelperImpl implements IMigrateDataHelper, IServiceLifecycle<Object> {

    static final int MIGRATE_EVENTS_FAILED = 905101;

    IDcMonitor mDcMonitor;
    IDeviceService mDeviceService;
    IPackageInnerService mPackageInnerService;
    ILoginHelper mLoginHelper;
    IUserService mUserService;
    IEventDaoHelper mEventDaoHelper;

    @Override
    public void onServiceLoad(Object config) {
    }

    @Override
    public void onServiceStart() {
    }

    @Override
    public void onServiceUnload() {
    }

    /**
     * @param retailId the retail id the game initialises with (kept on every sent event as {@code retail_id})
     * @param flag     {@code false}: nothing to migrate, the step just succeeds
     * @return the number of events sent
     */
    @Override
    public ITask<Integer> migrateCache(String retailId, boolean flag) {
        return Tasker.just(() -> flag ? resendCachedEvents(retailId) : 0).toTask();
    }

    private int resendCachedEvents(String retailId) {
        IDcMonitor monitor = mDcMonitor;
        if (mEventDaoHelper == null || monitor == null) {
            return 0;
        }
        try {
            List<IEventDaoHelper.EventInfo> events = mEventDaoHelper.getAllData();
            if (events == null || events.isEmpty()) {
                return 0;
            }
            for (IEventDaoHelper.EventInfo event : events) {
                JSONObject extra = TextUtils.isEmpty(event.jsonStr) ? new JSONObject() : JSON.parseObject(event.jsonStr);
                extra.put("time_stamp", event.timeStamp);
                extra.put("logical_region_id", event.logicalRegionId);
                if (!TextUtils.isEmpty(retailId)) {
                    extra.put("retail_id", retailId);
                }
                monitor.doMonitor(event.eventName, event.eventId, extra);
            }
            mEventDaoHelper.deleteTable();
            return events.size();
        } catch (RuntimeException e) {
            throw new MigrateDataException(MIGRATE_EVENTS_FAILED, "migrate cached events: " + e.getMessage(), e);
        }
    }
}
