package com.dc.angry.api.service.helper;

import java.util.List;

/** The cached event table (SQLite table {@code eventList}). */
public interface IEventDaoHelper {
    /** @return every cached event, or {@code null} when there is none */
    List<EventInfo> getAllData();

    void insertData(String eventId, String eventName, String jsonStr, String timeStamp, String logicalRegionId);

    void deleteTable();

    class EventInfo {
        public int id;
        public String eventId;
        public String eventName;
        public String jsonStr;
        public String timeStamp;
        public String logicalRegionId;
    }
}
