/*
 * Receives WeChat SDK callbacks. onCreate and onNewIntent hand the launching intent to the IWXAPI
 * of the "weixin" third-SDK service, and that API calls back onResp. onResp routes login and pay
 * results to the listener popped from the same service, then closes the activity.
 */
package com.dc.angry.plugin_lp_wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.internal.IThirdSdkService;
import com.dc.angry.base.global.GlobalDefined;
import com.dc.angry.plugin_lp_wechat.core.LoginListener;
import com.dc.angry.plugin_lp_wechat.core.PayListener;
import com.dc.angry.plugin_lp_wechat.core.WechatApi;
import com.dc.angry.utils.log.Agl;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class AngryWxEntryActivity extends Activity implements IWXAPIEventHandler {

    private WechatApi mThirdApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalDefined.code.INTOWEIXINPAYUIFLAG = 1;
        getWechatThirdApi().getWXApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this newest intent rather
        // than the one that first created the activity.
        setIntent(intent);
        getWechatThirdApi().getWXApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Agl.d("AngryWxEntryActivity onReq openId = %s, errMsg = %s", baseReq.openId, baseReq.transaction);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Agl.d("AngryWxEntryActivity onResp errCode = %d, errMsg = %s, type = %d", baseResp.errCode, baseResp.errStr, baseResp.getType());
        // Only login and pay responses reach a listener; other types are logged and dropped.
        switch (baseResp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                processLoginEvent(baseResp);
                break;
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                processPayEvent(baseResp);
                break;
            default:
                Agl.d( "process not found!");
                break;
        }
        // Runs for every response type, including unmatched ones, so the activity stays open only
        // while one response is handled; onReq does not finish it.
        finish();

    }

    private void processPayEvent(BaseResp baseResp) {
        // Popping clears the stored listener, so each registered listener gets at most one result,
        // and a response with none registered is ignored.
        PayListener wechatPayListener = getWechatThirdApi().popPayListener();
        if (wechatPayListener == null) {
            return;
        }
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                wechatPayListener.onSuccess();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                wechatPayListener.onCancel(baseResp.errCode);
                break;
            default:
                wechatPayListener.onError(baseResp.errCode, baseResp.errStr);
                break;
        }
    }

    private void processLoginEvent(BaseResp baseResp) {
        // Same one-shot pop as for pay: a second login response after this one finds null and
        // returns early.
        LoginListener wechatLoginListener = getWechatThirdApi().popLoginListener();
        if (wechatLoginListener == null) {
            return;
        }
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // For a COMMAND_SENDAUTH response the object is read as SendAuth.Resp to take its
                // authorization code.
                wechatLoginListener.onCode(((SendAuth.Resp)baseResp).code);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                wechatLoginListener.onCancel(baseResp.errCode);
                break;
            default:
                // No exception exists here, so only the SDK's error code and message are passed
                // on.
                wechatLoginListener.onError(null, baseResp.errCode, baseResp.errStr);
                break;
        }

    }

    /**
     * The service is looked up once and cached. The cast relies on the service registered under
     * "weixin" implementing WechatApi, as WechatThirdService does.
     */
    private WechatApi getWechatThirdApi() {
        if (mThirdApi == null) {
            mThirdApi = (WechatApi) ServiceFinderProxy.revertService(ServiceFinderProxy.findService(IThirdSdkService.class, "weixin"));
        }
        return mThirdApi;
    }
}
