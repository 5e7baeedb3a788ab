/*
 * Response for cancelling a withdrawal. Its data carries a refresh token, a uid and longe_token,
 * while loginType sits on the outer bean.
 */
package com.dc.angry.plugin_lp_privenix.response;

public class WithdrawlCancelBean extends BaseResponseBean<WithdrawlCancelBean.DataEntity>{

  /**
   * loginType lives on the response bean, not in DataEntity, so code reading the tokens from data
   * must take it from here.
   */
  public int loginType;

  public static class DataEntity {

    private String refresh_token;
    private String uid;
    private String longe_token;

    public void setRefresh_token(String refresh_token) {
      this.refresh_token = refresh_token;
    }

    public void setUid(String uid) {
      this.uid = uid;
    }

    public void setLonge_token(String longe_token) {
      this.longe_token = longe_token;
    }

    public String getRefresh_token() {
      return refresh_token;
    }

    public String getUid() {
      return uid;
    }

    public String getLonge_token() {
      return longe_token;
    }
  }
}
