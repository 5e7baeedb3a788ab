/*
 * Connects a data source to a screen. A subclass names its ViewModel class, the constructor
 * fetches that ViewModel from the given fragment's or activity's store, and the success and error
 * callbacks post results into its channels. Because postValue is used, the callbacks may run on
 * any thread, and observers receive the values on the main thread.
 */
package com.dc.angry.plugin_lp_privenix.mvvm;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.fastjson.JSON;
import com.dc.angry.plugin_lp_privenix.comm.AccessErrorListener;

import java.util.HashMap;
import java.util.Map;

public abstract class Model<T> implements AccessErrorListener, AccessCallback<T> {

    private BaseViewModel<T> mBaseViewModel;

    /**
     * getVMClass runs inside this constructor, before the subclass's field initializers, so its
     * implementation must return the class without reading subclass fields.
     */
    public Model(Fragment fragment) {
        mBaseViewModel = ViewModelProviders.of(fragment).get(getVMClass());
    }

    public Model(FragmentActivity fragmentActivity) {
        mBaseViewModel = ViewModelProviders.of(fragmentActivity).get(getVMClass());
    }

    public Map<String, Object> params = new HashMap<>();

    public abstract Class<? extends BaseViewModel<T>> getVMClass();

    @Override
    public void accessSucceed(ResponseBean<T> value) {
        mBaseViewModel.getSuccessLiveData().postValue(value);
    }


    @Override
    public void accessError(ErrorInfo errorInfo) {
        mBaseViewModel.getErrorEvent().postValue(errorInfo);
    }

    public BaseViewModel<T> getBaseViewModel() {
        return mBaseViewModel;
    }

    public <J> J fromJson(String json, Class<J> clazz) {
        return JSON.parseObject(json, clazz);
    }

}
