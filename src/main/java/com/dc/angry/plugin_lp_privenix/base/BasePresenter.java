/*
 * Presenter base that builds its model once in the constructor, holds its dialog only through a
 * weak reference, and forwards JSON parsing to the model. BaseDialog3 attaches itself during
 * construction and detaches on dismiss; getView then returns null, which the dialog's callbacks
 * use to drop late responses.
 */
package com.dc.angry.plugin_lp_privenix.base;

import android.os.Handler;
import android.os.Looper;

import com.dc.angry.plugin_lp_privenix.base.callback.ResponseCallback;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<V extends BaseDialog3, M extends BaseRequest<T>, T> {

    /**
     * 主线程Handler
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    /**
     * view的弱引用
     */
    private WeakReference<V> viewRef;

    /**
     * model对象
     */
    protected M model;

    public BasePresenter() {
        // If createModel returns null, construction still succeeds and getModel throws later, on
        // first use.
        model = createModel();
    }

    /**
     * 创建Model对象
     */
    protected abstract M createModel();

    /**
     * 获取数据源
     */
    public abstract ResponseCallback<T> getDataSource();

    /**
     * 绑定View
     *
     * @param view
     */
    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * 解绑View清理
     */
    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            // Nulling the reference makes getView return null until attachView is called again.
            viewRef = null;
        }
    }

    /**
     * 获取View的实例
     */
    public V getView() {
        return viewRef != null ? viewRef.get() : null;
    }

    /**
     * JSON转对象
     *
     * @param json  JSON字符串
     * @param clazz 目标数据类型
     * @return 转换后的对象
     */
    public <J> J fromJson(String json, Class<J> clazz) {
        return getModel().fromJson(json, clazz);
    }

    public M getModel() {
        if (model == null) throw new IllegalArgumentException
                ("model is null, please Override registerModel method init m");
        return model;
    }

}
