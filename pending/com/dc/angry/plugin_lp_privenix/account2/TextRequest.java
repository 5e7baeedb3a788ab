package com.dc.angry.plugin_lp_privenix.account2;

import com.dc.angry.plugin_lp_privenix.base.BaseRequest;
import com.dc.angry.plugin_lp_privenix.base.RequestCallback;

public class TextRequest extends BaseRequest<String> {

  public TextRequest(RequestCallback.Listener<String> listener) {
    super(listener);
  }
}
