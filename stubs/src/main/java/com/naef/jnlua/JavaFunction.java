// Stand-in for JNLua's com.naef.jnlua.JavaFunction: a Java function callable from Lua through LuaState.
package com.naef.jnlua;

public interface JavaFunction {
    /** Called with the arguments on the stack (index 1 = first); pushes its results and returns their number. */
    int invoke(LuaState luaState);
}
