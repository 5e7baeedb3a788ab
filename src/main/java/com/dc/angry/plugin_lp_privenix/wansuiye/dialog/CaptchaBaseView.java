/*
 * A placeholder dialog typed to CancellationTipsViewModel and WSYCancellationTipsBean, whose
 * lifecycle hooks and accessSuccess do nothing. It reports no layout (id 0) and no page id (null).
 * The presenter is built through createCaptchaPresenter, so a subclass can override that method to
 * supply a different CancellationTipsViewModel.
 */
package com.dc.angry.plugin_lp_privenix.wansuiye.dialog;

import com.dc.angry.plugin_lp_privenix.base.BaseDialog3;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.wansuiye.bean.WSYCancellationTipsBean;
import com.dc.angry.plugin_lp_privenix.wansuiye.contract.CancellationTipsContract;
import com.dc.angry.plugin_lp_privenix.wansuiye.presenter.CancellationTipsViewModel;

public class CaptchaBaseView extends BaseDialog3<CancellationTipsViewModel, WSYCancellationTipsBean> implements CancellationTipsContract {
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public CancellationTipsViewModel createPresenter() {
        return createCaptchaPresenter();
    }

    public CancellationTipsViewModel createCaptchaPresenter() {
        return new CancellationTipsViewModel();
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void accessSuccess(ResponseBean<WSYCancellationTipsBean> bean) {
    }
}
