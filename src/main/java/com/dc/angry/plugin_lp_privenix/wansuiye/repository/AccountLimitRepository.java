/*
 * Issues user-center requests for the block status of a user (by token) or a device (by id),
 * parses the JSON body into WSYAccountBlockedBean and reports to the ResponseCallback given at
 * construction. Both queries reuse the inherited params map, clearing it first, and share the same
 * parse-and-validate path. A missing bean or data payload becomes an error with code 889 and the
 * empty-data string resource; otherwise the bean and request path go out as a success.
 */
package com.dc.angry.plugin_lp_privenix.wansuiye.repository;

import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.base.BaseRequest;
import com.dc.angry.plugin_lp_privenix.base.callback.ResponseCallback;
import com.dc.angry.plugin_lp_privenix.bean.ResultBean;
import com.dc.angry.plugin_lp_privenix.comm.ResultObserver;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.wansuiye.contract.AccountLimitApi;
import com.dc.angry.plugin_lp_privenix.wansuiye.bean.WSYAccountBlockedBean;

/**
 * 封停状态请求
 */

public class AccountLimitRepository extends BaseRequest<WSYAccountBlockedBean> implements AccountLimitApi {

    public AccountLimitRepository(ResponseCallback<WSYAccountBlockedBean> responseCallback) {
        super(responseCallback);
    }

    @Override
    public void queryUserLimit(String longeToken) {
        // params is shared across calls on this instance, so clearing it drops keys from an
        // earlier query; without this, a user query could still carry device_id.
        params.clear();
        params.put("longe_token", longeToken);
        PrivenixSdk.getInstance().requestUserCenter(params, "usercenter/dcsdk/UserLimitInfo")
                .await(new ResultObserver<ResultBean>(listener) {
                    @Override
                    public void onResult(ResultBean resultBean) {

                        ResponseBean<WSYAccountBlockedBean> responseBean = new ResponseBean<>();
                        WSYAccountBlockedBean accountBlockedBean =
                                fromJson(resultBean.getBody(), WSYAccountBlockedBean.class);
                        // A body that fails to parse, or parses without a data object, is reported
                        // as an error rather than an empty success. The request path is copied
                        // onto the error just as it is on success.
                        if (accountBlockedBean == null || accountBlockedBean.getData() == null) {
                            ErrorInfo errorInfo = new ErrorInfo(
                                    889,
                                    resultBean.getInfo(),
                                    R.string.sdk_getdata_empty);
                            errorInfo.requestPath = resultBean.httpPath;
                            listener.accessError(errorInfo);
                            return;
                        }

                        // Success carries the whole bean, not just its data, plus the path the
                        // request used.
                        responseBean.body = accountBlockedBean;
                        responseBean.requestPath = resultBean.httpPath;
                        listener.onSuccess(responseBean);

                    }
                });
    }

    @Override
    public void queryDeviceLimit(String deviceId) {
        // Same reset as in the user query, so a stale longe_token is not sent along with
        // device_id.
        params.clear();
        params.put("device_id", deviceId);
        PrivenixSdk.getInstance().requestUserCenter(params, "usercenter/dcsdk/DeviceLimitInfo")
                .await(new ResultObserver<ResultBean>(listener) {
                    @Override
                    public void onResult(ResultBean resultBean) {

                        ResponseBean<WSYAccountBlockedBean> responseBean = new ResponseBean<>();
                        WSYAccountBlockedBean accountBlockedBean =
                                fromJson(resultBean.getBody(), WSYAccountBlockedBean.class);
                        // Validation mirrors the user query. For example, a body whose data is
                        // null yields error code 889 with the server info and the empty-data
                        // resource.
                        if (accountBlockedBean == null || accountBlockedBean.getData() == null) {
                            ErrorInfo errorInfo = new ErrorInfo(
                                    889,
                                    resultBean.getInfo(),
                                    R.string.sdk_getdata_empty);
                            errorInfo.requestPath = resultBean.httpPath;
                            listener.accessError(errorInfo);
                            return;
                        }

                        responseBean.body = accountBlockedBean;
                        responseBean.requestPath = resultBean.httpPath;
                        listener.onSuccess(responseBean);
                    }
                });
    }
}
