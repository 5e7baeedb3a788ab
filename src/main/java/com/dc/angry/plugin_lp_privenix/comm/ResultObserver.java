/*
 * Await callback base that turns task outcomes into either onResult or an ErrorInfo report. On
 * success, a ResultBean whose code is neither 0 nor 207 goes to accessError, onErrorInfo and
 * onResultFailed instead of onResult when an error listener exists; any other value goes to
 * onResult. On failure, a DcEx is sorted by its code and plugin code into an ErrorInfo with a
 * matching message resource or marker, and other throwables get code -1. Without an error
 * listener, failures are dropped and ResultBean codes are not checked.
 */
package com.dc.angry.plugin_lp_privenix.comm;

import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.api.IDisposable;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.bean.ResultBean;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;

public abstract class ResultObserver<T> implements IAwait<T> {
    /**
     * Optional; its presence decides whether failures are reported at all.
     */
    private AccessErrorListener errorListener;

    public ResultObserver() {
    }

    /**
     * 错误处理回调
     */
    public ResultObserver(AccessErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    protected abstract void onResult(T result);

    @Override
    public void onSubscribe(IDisposable v) {

    }

    @Override
    public void onSuccess(T data) {
        if (data instanceof ResultBean) {
            ResultBean result = (ResultBean) data;

            //是否有处理错误回调
            if (errorListener != null && result.getCode() != 0 && result.getCode() != 207) { // 207: document unchanged (callers' branch)
                // Order on this path: listener first, then onErrorInfo, then onResultFailed;
                // onResult is skipped.
                ErrorInfo errorInfo = new ErrorInfo(result);
                errorListener.accessError(errorInfo);
                onErrorInfo(errorInfo);
                onResultFailed();
            } else {
                onResult(data);
            }
        } else {
            onResult(data);
        }
    }

    @Override
    public void onError(Throwable e) {
        ErrorInfo errorInfo;
        // With no listener even onErrorInfo is not called, so subclasses learn nothing of the
        // failure.
        if (errorListener == null) {
            return;
        }

        if (e instanceof DcEx) {
            // A null plugin code counts as 0, which matches none of the checks below.
            int plugCode = 0;
            DcEx ex = (DcEx) e;
            if (null != ex.getPluginCode()) {
                plugCode = ex.getPluginCode();
            }
            // Branches are tried in order, so a main code of 998002 or 901002 wins over any
            // plugin-code match.
            if (998002 == ex.getCode() || 901002 == ex.getCode()) {
                errorInfo = new ErrorInfo(ex.getCode(), ex.getPluginMessage(), R.string.sdk_backpress_exit);
                errorInfo.throwable = e;
                errorInfo.body = ex.getMessage();
                errorInfo.pluginCode = plugCode;
                onErrorInfo(errorInfo);

                errorListener.accessError(errorInfo);
            } else if (808006 == plugCode) {
                // Here the plugin code, not the main code, becomes the ErrorInfo code.
                errorInfo = new ErrorInfo(plugCode, ex.getPluginMessage(), R.string.sdk_app_is_uninstall);
                errorInfo.throwable = e;
                onErrorInfo(errorInfo);

                errorListener.accessError(errorInfo);
            } else if (808006 == ex.getCode()) {
                errorInfo = new ErrorInfo(ex.getCode(), ex.getPluginMessage(), R.string.sdk_app_is_uninstall);
                errorInfo.throwable = e;
                onErrorInfo(errorInfo);

                // The listener gets a fresh ErrorInfo without the throwable, not the one passed to
                // onErrorInfo.
                errorListener.accessError(new ErrorInfo(ex.getCode(), ex.getPluginMessage(), R.string.sdk_app_is_uninstall));
            } else if (904001 == ex.getCode() || 904002 == ex.getCode() ||
                    904003 == ex.getCode() || 904004 == ex.getCode() ||
                    906008 == ex.getCode() || 906009 == ex.getCode() ||
                    904004 == plugCode || 904002 == plugCode ||
                    904003 == plugCode || 904001 == plugCode ||
                    906008 == plugCode || 906009 == plugCode) {
                // -4 takes the place of a message resource for this group, which matches on either
                // the main code or the plugin code.
                errorInfo = new ErrorInfo(ex.getCode(), ex.getPluginMessage(), -4);
                errorInfo.throwable = e;
                errorInfo.body = ex.getMessage();
                errorInfo.pluginCode = plugCode;
                onErrorInfo(errorInfo);

                errorListener.accessError(errorInfo);
            } else {
                errorInfo = new ErrorInfo(ex.getCode(), ex.getPluginMessage(), 0);
                errorInfo.throwable = e;
                errorInfo.body = ex.getMessage();
                errorInfo.pluginCode = plugCode;
                onErrorInfo(errorInfo);

                errorListener.accessError(errorInfo);
            }
        } else {
            // Non-DcEx failures carry code -1 and the throwable's message, with no throwable or
            // body attached.
            errorInfo = new ErrorInfo(-1, e.getMessage(), 0);
            onErrorInfo(errorInfo);

            errorListener.accessError(errorInfo);
        }
    }

    /**
     * Called after the listener when a ResultBean is rejected; the default does nothing.
     */
    public void onResultFailed() {
    }

    /**
     * Receives every ErrorInfo built here; in onError it runs before the listener, in onSuccess
     * after it.
     */
    public void onErrorInfo(ErrorInfo errorInfo) {

    }
}
