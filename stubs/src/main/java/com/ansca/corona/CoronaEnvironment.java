// Stand-in for the Corona engine's com.ansca.corona.CoronaEnvironment (runtime listeners).
package com.ansca.corona;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CoronaEnvironment {
    private static final List<CoronaRuntimeListener> listeners = new CopyOnWriteArrayList<>();

    private CoronaEnvironment() {
    }

    public static void addRuntimeListener(CoronaRuntimeListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public static void removeRuntimeListener(CoronaRuntimeListener listener) {
        listeners.remove(listener);
    }

    static void loaded(CoronaRuntime runtime) {
        for (CoronaRuntimeListener l : listeners) l.onLoaded(runtime);
    }

    static void exiting(CoronaRuntime runtime) {
        for (CoronaRuntimeListener l : listeners) l.onExiting(runtime);
    }
}
