// Stand-in for the Corona engine's com.ansca.corona.CoronaActivity, the Activity that runs the Lua game
// (com.dc.app.LuaActivity extends it and overrides its life-cycle and key callbacks, all plain Activity ones).
// There is no engine here: onCreate makes the runtime with a Lua state (standard libraries opened) and tells the
// runtime listeners it is loaded; onDestroy tells them it exits and closes the Lua state. No game script runs.
package com.ansca.corona;

import android.app.Activity;
import android.os.Bundle;

import com.naef.jnlua.LuaState;

public class CoronaActivity extends Activity {
    private CoronaRuntime runtime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LuaState luaState = new LuaState();
        luaState.openLibs();
        runtime = new CoronaRuntime(luaState);
        CoronaEnvironment.loaded(runtime);
    }

    @Override
    protected void onDestroy() {
        CoronaRuntime r = runtime;
        runtime = null;
        if (r != null) {
            CoronaEnvironment.exiting(r);
            r.getLuaState().close();
        }
        super.onDestroy();
    }
}
