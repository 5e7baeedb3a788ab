// Stand-in for androidx.activity:activity (OnBackPressedDispatcher), which is not served: the last added enabled
// callback whose owner is at least STARTED handles the back press, otherwise the fallback (the activity's own back)
// runs. A callback added with an owner is removed when the owner is destroyed.
package androidx.activity;

import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;

public final class OnBackPressedDispatcher {
    private final Runnable fallback;
    private final ArrayList<OnBackPressedCallback> callbacks = new ArrayList<>();
    private final ArrayList<LifecycleOwner> owners = new ArrayList<>();

    public OnBackPressedDispatcher(Runnable fallback) {
        this.fallback = fallback;
    }

    public void addCallback(OnBackPressedCallback callback) {
        add(null, callback);
    }

    public void addCallback(LifecycleOwner owner, final OnBackPressedCallback callback) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
        add(owner, callback);
        owner.getLifecycle().addObserver((GenericLifecycleObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) remove(callback);
        });
    }

    private void add(LifecycleOwner owner, OnBackPressedCallback callback) {
        callback.dispatcher = this;
        callbacks.add(callback);
        owners.add(owner);
    }

    void remove(OnBackPressedCallback callback) {
        int i = callbacks.indexOf(callback);
        if (i >= 0) {
            callbacks.remove(i);
            owners.remove(i);
        }
        callback.dispatcher = null;
    }

    private boolean active(int i) {
        LifecycleOwner owner = owners.get(i);
        return callbacks.get(i).isEnabled()
                && (owner == null || owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED));
    }

    public boolean hasEnabledCallbacks() {
        for (int i = callbacks.size() - 1; i >= 0; i--) if (active(i)) return true;
        return false;
    }

    public void onBackPressed() {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            if (active(i)) {
                callbacks.get(i).handleOnBackPressed();
                return;
            }
        }
        if (fallback != null) fallback.run();
    }
}
