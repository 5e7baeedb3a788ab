// Stand-in for JNLua's com.naef.jnlua.LuaRuntimeException: a Lua runtime error raised through LuaState.
package com.naef.jnlua;

public class LuaRuntimeException extends RuntimeException {
    public LuaRuntimeException(String message) {
        super(message);
    }

    public LuaRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
