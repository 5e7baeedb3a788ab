/*
 * Holds the lifecycle-scoped channels a screen observes for one response type: a MediatorLiveData
 * for successful responses and three one-shot SingleLiveEvent channels for page, default and error
 * results. Each channel is created on first use by its getter and then reused. As a result,
 * producers and observers that call the same getter share one instance for the ViewModel's life.
 */
package com.dc.angry.plugin_lp_privenix.mvvm;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class BaseViewModel<T> extends ViewModel implements LiveDataHolder<T> {
    private SingleLiveEvent<ResponseBean<T>> pageEvent;
    private SingleLiveEvent<ResponseBean<T>> defaultEvent;
    private SingleLiveEvent<ErrorInfo> errorEvent;
    private MediatorLiveData<ResponseBean<T>> successLiveData;

    @Override
    public MutableLiveData getDefaultLiveData() {
        // Returns the same lazily created defaultEvent, so each value posted here is delivered
        // only once, unlike the success channel, which keeps its last value for new observers.
        return getDefaultEvent();
    }

    public BaseViewModel() {
    }

    @Override
    public MutableLiveData<ResponseBean<T>> getSuccessLiveData() {
        if (successLiveData == null) {
            successLiveData = new MediatorLiveData<>();
        }
        return successLiveData;
    }

    @Override
    public SingleLiveEvent<ResponseBean<T>> getPageEvent() {
        if (pageEvent == null) {
            pageEvent = new SingleLiveEvent<>();
        }
        return pageEvent;
    }

    public SingleLiveEvent<ResponseBean<T>> getDefaultEvent() {
        if (defaultEvent == null) {
            defaultEvent = new SingleLiveEvent<>();
        }
        return defaultEvent;
    }

    @Override
    public SingleLiveEvent<ErrorInfo> getErrorEvent() {
        if (errorEvent == null) {
            errorEvent = new SingleLiveEvent<>();
        }
        return errorEvent;
    }
}
