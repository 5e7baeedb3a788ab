/*
 * Groups three user-center actions behind one view model. cancelAccount submits the account token
 * for cancellation, verify checks an ID-card hash against the account, and getAgreement fetches a
 * document URL from a separate API. Each method clears the inherited params map first.
 * cancelAccount posts the raw body to the success LiveData, while verify and getAgreement post to
 * the default event, so observers must watch both channels.
 */
package com.dc.angry.plugin_lp_privenix.model;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.bean.ResultBean;
import com.dc.angry.plugin_lp_privenix.comm.ResultObserver;
import com.dc.angry.plugin_lp_privenix.viewmodel.UserCenterViewModel;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.Model;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;

public class CancelAccountModel extends Model<String> {

    public CancelAccountModel(Fragment storeObj) {
        super(storeObj);
    }

    @Override
    public Class<UserCenterViewModel> getVMClass() {
        return UserCenterViewModel.class;
    }

    public void cancelAccount(String longToken) {
        params.clear();
        params.put("longe_token", longToken);
        PrivenixSdk.getInstance()
                .requestUserCenter(params, "/usercenter/dcsdk/GameCancellationUser")
                .await(new ResultObserver<ResultBean>(this) {
                    @Override
                    public void onResult(ResultBean result) {
                        ResponseBean responseBean = new ResponseBean<String>();
                        responseBean.body = result.getBody();
                        getBaseViewModel().getSuccessLiveData().postValue(responseBean);
                    }
                });
    }

    /**
     * publisher and game are added only when PrivenixSdk returns non-empty values. When neither is
     * set, the server receives just the language, version and doc type.
     */
    public void getAgreement(String language, String docType, String version) {
        params.clear();
        params.put("language_code", language);
        params.put("version", version);
        params.put("doc_type", docType);
        if (!TextUtils.isEmpty(PrivenixSdk.getInstance().getPublisher())) {
            params.put("publisher", PrivenixSdk.getInstance().getPublisher());
        }
        if (!TextUtils.isEmpty(PrivenixSdk.getInstance().getGameId())) {
            params.put("game", PrivenixSdk.getInstance().getGameId());
        }
        // Goes through requestApi with the extra "dc-update" argument, not through
        // requestUserCenter like the other calls in this class.
        PrivenixSdk.getInstance().requestApi(params, "sdk/GetDocumentUrl", "dc-update")
                .await(new ResultObserver<ResultBean>(this) {
                    @Override
                    public void onResult(ResultBean result) {
                        // There are three outcomes. Code 0 posts the URL under flag 2, with a null
                        // body turned into the empty string. Code 207 posts a response with no
                        // body under flag 3. Any other code becomes an ErrorInfo built from the
                        // result's code, info and resource id, posted on the error event.
                        if (result.getCode() == 0) {
                            ResponseBean responseBean = new ResponseBean<String>();
                            String url = TextUtils.isEmpty(result.getBody()) ? "" : result.getBody();
                            responseBean.body = url;
                            responseBean.flag = 2;
                            getBaseViewModel().getDefaultEvent().postValue(responseBean);
                        } else if (result.getCode() == 207) {
                            ResponseBean responseBean = new ResponseBean<String>();
                            responseBean.flag = 3;
                            getBaseViewModel().getDefaultEvent().postValue(responseBean);
                        } else {
                            ErrorInfo error = new ErrorInfo(result.getCode(), result.getInfo(), result.getResId());
                            getBaseViewModel().getErrorEvent().postValue(error);
                        }
                    }
                });
    }

    public void verify(String longToken, String idCardHash) {
        params.clear();
        params.put("longe_token", longToken);
        // The hash is sent as given; this method does not compute it.
        params.put("id_card_hash", idCardHash);
        PrivenixSdk.getInstance()
                .requestUserCenter(params, "usercenter/client/CheckUserInfoIdentity")
                .await(new ResultObserver<ResultBean>(this) {
                    @Override
                    public void onResult(ResultBean result) {
                        ResponseBean responseBean = new ResponseBean<String>();
                        responseBean.body = result.getBody();
                        getBaseViewModel().getDefaultEvent().postValue(responseBean);
                    }
                });
    }

}
