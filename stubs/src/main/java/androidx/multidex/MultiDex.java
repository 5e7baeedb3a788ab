// Stand-in for androidx.multidex:multidex (MultiDex.install). On API 21+ the runtime (ART) loads every dex file of
// the APK itself, and the real install(Context) only notes that and returns; this host is such a runtime.
package androidx.multidex;

import android.content.Context;
import android.util.Log;

public final class MultiDex {
    private MultiDex() {
    }

    public static void install(Context context) {
        Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.");
    }
}
