/*
 * Response for play-time status. Its data holds an identity type, a realtime value, the remaining
 * and accumulated play time and a can-still-play flag, each read through getters and setters.
 */
package com.dc.angry.plugin_lp_privenix.response;

public class AddicationBean extends BaseResponseBean<AddicationBean.DataEntity>{

  public static class DataEntity {
    /**
     * Unlike the other fields, code is public and has no accessors, so it is read and written
     * directly.
     */
    public int code;

    /**
     * 身份证类型，0未知（当前开关关闭时aab模式为此），1大人，2小孩（为2时开始计算时长）
     */
    private int identity_type;
    private long realtime;
    /**
     * //可消费时长（小于等于0时，代表玩家游戏时间结束）
     */
    private int left_time;
    /**
     * 累计游戏时长s（前端展示时可自行转化为小时，分钟等）
     */
    private int online_time;

    /**
     * Exposed through isCan_still_play and kept apart from left_time, so a caller can read either
     * one on its own.
     */
    private boolean can_still_play;

    public int getIdentity_type() {
      return identity_type;
    }

    public void setIdentity_type(int identity_type) {
      this.identity_type = identity_type;
    }

    public long getRealtime() {
      return realtime;
    }

    public void setRealtime(long realtime) {
      this.realtime = realtime;
    }

    public int getLeft_time() {
      return left_time;
    }

    public void setLeft_time(int left_time) {
      this.left_time = left_time;
    }

    public void setOnline_time(int online_time) {
      this.online_time = online_time;
    }

    public void setCan_still_play(boolean can_still_play) {
      this.can_still_play = can_still_play;
    }

    public int getOnline_time() {
      return online_time;
    }

    public boolean isCan_still_play() {
      return can_still_play;
    }
  }
}
