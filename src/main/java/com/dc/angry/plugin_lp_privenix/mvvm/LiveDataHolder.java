/*
 * Defines the four channels a holder exposes for one response type; BaseViewModel creates them
 * lazily and Model posts into them.
 */
package com.dc.angry.plugin_lp_privenix.mvvm;

import androidx.lifecycle.MutableLiveData;

public interface LiveDataHolder<T> {
  MutableLiveData<ResponseBean<T>> getSuccessLiveData();

  SingleLiveEvent<ResponseBean<T>> getPageEvent();


  SingleLiveEvent<ErrorInfo> getErrorEvent();

  MutableLiveData<ResponseBean<T>> getDefaultLiveData();
}
