package com.dc.angry.abstraction.gateway.newlog;

/** Counts of game gateway requests (totals with and without retries). */
public class GetRequestStatisticsProcessor {
    public int total;
    public int success;
}
