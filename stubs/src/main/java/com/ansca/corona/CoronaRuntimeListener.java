// Stand-in for the Corona engine's com.ansca.corona.CoronaRuntimeListener (the members the SDK's Corona adapter uses).
package com.ansca.corona;

public interface CoronaRuntimeListener {
    /** The runtime's Lua state exists; plugins register their Lua functions now, before the game starts. */
    void onLoaded(CoronaRuntime runtime);

    /** The runtime is going away; its Lua state is closed right after. */
    void onExiting(CoronaRuntime runtime);
}
