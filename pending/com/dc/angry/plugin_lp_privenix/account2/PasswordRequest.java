package com.dc.angry.plugin_lp_privenix.account2;

import com.dc.angry.plugin_lp_privenix.base.BaseRequest;
import com.dc.angry.plugin_lp_privenix.base.RequestCallback;

public class PasswordRequest extends BaseRequest<String> {

  public PasswordRequest(RequestCallback.Listener<String> listener) {
    super(listener);
  }
}
