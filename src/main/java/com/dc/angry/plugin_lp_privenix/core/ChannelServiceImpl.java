/*
 * Exposes the plugin's account-center features to the host through IChannelService, reading user
 * data from the PrivenixSdk singleton. Work that touches views, such as opening the user center or
 * showing the float ball, is posted to the main thread through UIHandler, and jumpToSocialBindPage
 * returns a task that first checks whether login has started.
 */
package com.dc.angry.plugin_lp_privenix.core;

import android.text.TextUtils;

import com.dc.angry.api.service.external.IAccountService;
import com.dc.angry.api.service.external.IChannelService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.account.FloatBall;
import com.dc.angry.plugin_lp_privenix.login.PrivenixLoginService;
import com.dc.angry.plugin_lp_privenix.response.UserNriclinfoBean;
import com.dc.angry.plugin_lp_privenix.ui.UserCenterActivity;
import com.dc.angry.utils.common.UIHandler;
import com.dc.angry.utils.log.Agl;

import java.util.ArrayList;

@ServiceProvider(IChannelService.class)
public class ChannelServiceImpl implements IChannelService {

    private static void showUserCenter() {
        UserCenterActivity.startUserCenter(PrivenixSdk.getInstance().getActivity());
    }

    @Override
    public void mainView() {
        // Posting to the UI thread lets this be called from a worker thread without starting the
        // activity there.
        UIHandler.INSTANCE.runOnUiThread(ChannelServiceImpl::showUserCenter);
    }

    @Override
    public void jumpToConvenientPage() {
    }

    /**
     * Returns an empty array when there is no user info or no social list, so email and phone are
     * then not reported either. Example: list [x], email set, phone empty gives [x, "123"].
     */
    @Override
    public String[] getBindSocialList() {
        final UserNriclinfoBean.DataEntity userNricInfo = PrivenixSdk.getInstance().getUserNricInfo();
        if (userNricInfo == null) {
            return new String[0];
        }
        if (userNricInfo.getSocial_type_list() == null) {
            return new String[0];
        }
        // Copying keeps the appended entries out of the list held by the user info.
        final ArrayList socialTypeList = new ArrayList(userNricInfo.getSocial_type_list());
        if (!TextUtils.isEmpty(userNricInfo.getEmail())){
            socialTypeList.add("123");
        }
        if (!TextUtils.isEmpty(userNricInfo.getPhone())){
            socialTypeList.add("122");
        }
        Agl.d("ChannelService social_type_list: %s", socialTypeList.toString());
        return (String[]) socialTypeList.toArray(new String[]{});
    }

    @Override
    public AuthenticateInfo getUserAuthenticateInfo() {
        final UserNriclinfoBean.DataEntity userNricInfo = PrivenixSdk.getInstance().getUserNricInfo();
        if (userNricInfo == null) {
            // With no user info loaded, a default-constructed AuthenticateInfo is returned instead
            // of null.
            return new AuthenticateInfo();
        }
        return new AuthenticateInfo(userNricInfo.getIs_extra_bonus(), userNricInfo.getIs_adult());
    }

    @Override
    public ITask<Void> jumpToSocialBindPage() {
        // The task hops to the main thread before the hook runs, since the hook may start an
        // activity.
        return Tasker.<Void>empty()
                .runOnSubThread(UIHandler.INSTANCE.main())
                .<Void>hookMap((nothing, await) -> checkLoginAndJumpToBind(nothing, await))
                .toTask();
    }

    /**
     * Fails the await with ACCOUNT_NOT_LOGIN if login has not started; otherwise it hands the
     * await to PrivenixSdk without completing it and opens the user center with type 23, so the
     * task stays unresolved here.
     */
    private static void checkLoginAndJumpToBind(Object nothing, IAwait await) {
        if (!PrivenixSdk.getInstance().loginStarted) {
            await.onError(IAccountService.AccountExFactory.ACCOUNT_NOT_LOGIN.create());
            return;
        }
        PrivenixSdk.getInstance().setPendingAwait(await);
        UserCenterActivity.startUserCenterWithType(PrivenixSdk.getInstance().getActivity(), 23);
    }

    @Override
    public void showFloatBall() {
        UIHandler.INSTANCE.runOnUiThread(ChannelServiceImpl::showFloatBallView);
    }

    private static void showFloatBallView() {
        // The ball is shown only when floatBallVisible equals STATE_LOGGED_IN; dismissing has no
        // such check.
        if (PrivenixLoginService.floatBallVisible == PrivenixLoginService.STATE_LOGGED_IN) {
            FloatBall.getInstance().show();
        }
    }

    private static void hideFloatBallView() {
        FloatBall.getInstance().dismiss();
    }

    @Override
    public void dismissFloatBall() {
        UIHandler.INSTANCE.runOnUiThread(ChannelServiceImpl::hideFloatBallView);
    }

}
