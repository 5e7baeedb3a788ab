/*
 * Fetches a legal document link from the update API. Language, document type and version are
 * always sent; publisher and game id are sent only when the SDK has non-empty values. The reply
 * code picks the outcome: 0 parses the body into UserAgreementBean, 207 returns an empty result
 * with flag 3, and any other code becomes an ErrorInfo built from the whole result.
 */
package com.dc.angry.plugin_lp_privenix.account2;

import android.text.TextUtils;

import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.base.BaseRequest;
import com.dc.angry.plugin_lp_privenix.base.callback.ResponseCallback;
import com.dc.angry.plugin_lp_privenix.bean.ResultBean;
import com.dc.angry.plugin_lp_privenix.comm.ResultObserver;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.UserAgreementBean;

/**
 * 查询用户协议
 */
public class UserAgreementRequest extends BaseRequest<UserAgreementBean> {
    public UserAgreementRequest(ResponseCallback<UserAgreementBean> callback) {
        super(callback);
    }

    /**
     * 获取文档
     */
    public void getAgreement(final String languageCode, final String docType, String version) {
        params.clear();
        params.put("language_code", languageCode);
        params.put("version", version);
        params.put("doc_type", docType);
        if (!TextUtils.isEmpty(PrivenixSdk.getInstance().getPublisher())) {
            params.put("publisher", PrivenixSdk.getInstance().getPublisher());
        }
        if (!TextUtils.isEmpty(PrivenixSdk.getInstance().getGameId())) {
            params.put("game", PrivenixSdk.getInstance().getGameId());
        }
        // This request goes through requestApi with the "dc-update" service name, not
        // requestUserCenter like the account requests.
        PrivenixSdk.getInstance().requestApi(params, "sdk/GetDocumentUrl", "dc-update").await(
                new ResultObserver<ResultBean>(listener) {
                    @Override
                    public void onResult(ResultBean stringGameResult) {
                        if (stringGameResult.getCode() == 0) {
                            ResponseBean<UserAgreementBean> responseBean = new ResponseBean<>();
                            // The parsed value is passed on without the empty-data check the
                            // account requests make, so the listener has to handle whatever
                            // fromJson returns.
                            responseBean.body = fromJson(stringGameResult.getBody(), UserAgreementBean.class);
                            listener.onResult(responseBean);
                        } else if (stringGameResult.getCode() == 207) {
                            ResponseBean<UserAgreementBean> responseBean = new ResponseBean<>();
                            // Code 207 is not treated as an error: the listener gets onResult with
                            // no body and only flag 3 set.
                            responseBean.flag = 3;
                            listener.onResult(responseBean);
                        } else {
                            ErrorInfo errorInfo = new ErrorInfo(stringGameResult);
                            listener.accessError(errorInfo);
                        }
                    }

                });
    }
}
