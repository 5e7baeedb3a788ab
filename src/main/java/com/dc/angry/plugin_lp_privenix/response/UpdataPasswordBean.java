/*
 * Reply to a password update. Its DataEntity holds only the two tokens, longe_token and
 * refresh_token, and has no uid or account fields.
 */
package com.dc.angry.plugin_lp_privenix.response;

public class UpdataPasswordBean extends BaseResponseBean<UpdataPasswordBean.DataEntity> {

  public static class DataEntity {
    private String longe_token;
    private String refresh_token;

    public String getLonge_token() {
      return longe_token;
    }

    public void setLonge_token(String longe_token) {
      this.longe_token = longe_token;
    }

    public String getRefresh_token() {
      return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
      this.refresh_token = refresh_token;
    }
  }
}
