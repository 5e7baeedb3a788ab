package com.dc.angry.api.service.external;

import com.alibaba.fastjson.JSONObject;

/**
 * Monitoring calls: an event with a JSON object, a custom event with a string extra, raw extension
 * data, and activation calls, one of which takes a game region id.
 */
public interface IDcMonitor {

    void doMonitor(String trackName, String trackId, JSONObject extra);

    void onConnected();

    void active();

    void custom(String trackName, String trackId, String extra);

    void extension(String data);

    void doActive(int gameRegionId);
}
