/*
 * Same shape as PasswordRequest: a String-typed BaseRequest whose constructor only hands the
 * callback to the base.
 */
package com.dc.angry.plugin_lp_privenix.account2;

import com.dc.angry.plugin_lp_privenix.base.BaseRequest;
import com.dc.angry.plugin_lp_privenix.base.callback.ResponseCallback;

public class TextRequest extends BaseRequest<String> {

  public TextRequest(ResponseCallback<String> listener) {
    super(listener);
  }
}
