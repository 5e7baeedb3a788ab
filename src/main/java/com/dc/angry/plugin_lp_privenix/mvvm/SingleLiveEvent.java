/*
 * A MutableLiveData that delivers each set or posted value at most once. Setting a value marks it
 * pending, and the wrapping observer clears that flag before forwarding. With several observers,
 * only the first to see a new value receives it, and once a value is consumed a later observer is
 * not replayed it.
 */
package com.dc.angry.plugin_lp_privenix.mvvm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent<T> extends MutableLiveData<T> {

  private final AtomicBoolean mPending = new AtomicBoolean(false);

  @Override
  public void observe(LifecycleOwner owner, final Observer<? super T> observer) {

    // Observe the internal MutableLiveData
    super.observe(owner, new Observer<T>() {
      @Override
      public void onChanged(T t) {
        // compareAndSet checks and resets the flag in one atomic step, so a value redelivered on
        // lifecycle restart finds the flag false and is dropped.
        if (mPending.compareAndSet(true, false)) {
          observer.onChanged(t);
        }
      }
    });
  }

  @Override
  public void setValue(T t) {
    mPending.set(true);
    super.setValue(t);
  }

  @Override
  public void postValue(T value) {
    // The flag is raised at call time, before the main thread dispatches the posted value.
    mPending.set(true);
    super.postValue(value);
  }

  /**
   * Used for cases where T is Void, to make calls cleaner.
   */
  public void call() {
    setValue(null);
  }
}
