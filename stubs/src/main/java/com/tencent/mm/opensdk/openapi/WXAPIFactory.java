/* STAND-IN for the WeChat OpenSDK (com.tencent.mm.opensdk): openapi.WXAPIFactory. No WeChat app: sendReq keeps the request (sent, the last one readable by
 * tests) and returns true; handleIntent answers the last sign-in request as WeChat's entry call would: a code built
 * from the device's WeChat user (deviceUser) and the app id, "<openid>.<state>" (the server stand-in exchanges it),
 * or errCode nextErrCode when a test sets it (-2 cancelled, -4 denied). A pay request (PayReq) is answered unpaid: the
 * player leaves WeChat's pay screen (-2, cancelled); it is paid (0) only when the test's own call approveNextPay() set
 * it and the request names this app and a prepaid order; WeChat's payment notice then tells the pay centre
 * (PayCentre.wechatPaid, the server stand-in). */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.dc.stub.server.PayCentre;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;

public final class WXAPIFactory {
    public static String deviceUser = "wx_player";
    public static boolean installed = true;
    public static Integer nextErrCode;
    public static final List<BaseReq> sent = new ArrayList<>();
    private static boolean payApproved;

    /** The next pay request is paid (a test's own call; WeChat pay answers unpaid otherwise). */
    public static void approveNextPay() {
        payApproved = true;
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registered;

            @Override
            public boolean registerApp(String id) {
                registered = id;
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return installed;
            }

            @Override
            public int getWXAppSupportAPI() {
                return installed ? 0x28000000 : 0;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!installed || registered == null) return false;
                sent.add(req);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (!sent.isEmpty() && sent.get(sent.size() - 1) instanceof PayReq) {
                    PayReq req = (PayReq) sent.remove(sent.size() - 1);
                    BaseResp resp = new BaseResp() { // PayResp in WeChat's SDK
                        @Override
                        public int getType() {
                            return req.getType();
                        }
                    };
                    boolean paid = payApproved && registered.equals(req.appId) && req.prepayId != null && req.sign != null;
                    payApproved = false;
                    if (paid) PayCentre.wechatPaid(req.prepayId, req.sign);
                    resp.errCode = paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
                    resp.errStr = paid ? null : "cancelled";
                    handler.onResp(resp);
                    return true;
                }
                if (sent.isEmpty() || !(sent.get(sent.size() - 1) instanceof SendAuth.Req)) return false;
                SendAuth.Req req = (SendAuth.Req) sent.remove(sent.size() - 1);
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.transaction = req.transaction;
                resp.state = req.state;
                Integer err = nextErrCode;
                nextErrCode = null;
                resp.errCode = err == null ? BaseResp.ErrCode.ERR_OK : err;
                if (err == null) {
                    resp.code = "wx" + Integer.toHexString((deviceUser + "/" + registered).hashCode()) + "." + req.state;
                } else {
                    resp.errStr = err == BaseResp.ErrCode.ERR_USER_CANCEL ? "cancelled" : "denied";
                }
                handler.onResp(resp);
                return true;
            }
        };
    }
}
