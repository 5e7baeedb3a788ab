package com.dc.angry.cross.corona;

import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeListener;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.base.global.ExternalApiMapper;
import com.dc.angry.cross.converter.IConverter;
import com.dc.angry.cross.converter.IType;
import com.dc.angry.cross.converter.JsonConverter;
import com.dc.angry.cross.platform.DefaultLocalPlatform;
import com.dc.angry.cross.reference.DefaultNativeReferenceManager;
import com.naef.jnlua.LuaRuntimeException;
import com.naef.jnlua.LuaState;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Joins the Lua game run by Corona to the Java side. Objects bound with {@link #bind} are kept by reference; when the
 * Corona runtime is loaded its Lua state gets a global table {@code cross}:
 * <ul>
 * <li>{@code cross.ref(name)}: the reference number of the object bound for that Java type, or of the SDK service of that
 * game-facing name (nil if none);</li>
 * <li>{@code cross.invoke(ref, methodName, ...)}: calls the method on the object behind {@code ref} through
 * {@link DefaultLocalPlatform}; the arguments are JSON strings, the result is a JSON string (or a reference number for
 * an object passed by reference), nil for void; a Java exception becomes a Lua error;</li>
 * <li>{@code cross.unref(ref)}: releases a reference.</li>
 * </ul>
 */
public final class CoronaCrossAdapter {
    public static final String LUA_TABLE = "cross";

    private static DefaultNativeReferenceManager references;
    private static DefaultLocalPlatform platform;
    private static final Map<String, Long> bound = new ConcurrentHashMap<>();
    private static volatile LuaState luaState;

    private static final CoronaRuntimeListener listener = new CoronaRuntimeListener() {
        @Override
        public void onLoaded(CoronaRuntime runtime) {
            LuaState l = runtime.getLuaState();
            install(l);
            luaState = l;
        }

        @Override
        public void onExiting(CoronaRuntime runtime) {
            if (luaState == runtime.getLuaState()) luaState = null;
        }
    };

    private CoronaCrossAdapter() {
    }

    /** Hands {@code impl} to the Lua side as the object of {@code type}. */
    public static synchronized <T> void bind(Class<T> type, T impl) {
        if (platform == null) {
            references = new DefaultNativeReferenceManager();
            IConverter converter = new JsonConverter(references);
            platform = new DefaultLocalPlatform();
            platform.setReferenceManager(references);
            platform.setConverter(converter);
            CoronaEnvironment.addRuntimeListener(listener);
        }
        long ref = references.ref(new IConverter.ToEngineData(IType.from(type), impl));
        Long old = bound.put(type.getName(), ref);
        if (old != null) references.unRef(old);
    }

    /** The Lua state of the running game, or null. */
    public static LuaState getLuaState() {
        return luaState;
    }

    /** Drops every binding and reference; the Lua side can no longer call in. */
    public static synchronized void destroy() {
        CoronaEnvironment.removeRuntimeListener(listener);
        if (references != null) references.clear();
        bound.clear();
        references = null;
        platform = null;
        luaState = null;
    }

    private static synchronized DefaultLocalPlatform platform() {
        if (platform == null) throw new LuaRuntimeException("the Java side is gone");
        return platform;
    }

    private static void install(LuaState l) {
        l.newTable();
        l.pushJavaFunction(s -> {
            String name = String.valueOf(s.toString(1));
            Long ref = bound.get(name);
            Class<?> api = ExternalApiMapper.get(name);
            Object service = ref == null && api != null ? ServiceFinderProxy.findService(api) : null;
            if (service != null) ref = references.ref(new IConverter.ToEngineData(IType.from(api), service));
            if (ref == null) s.pushNil(); else s.pushNumber(ref);
            return 1;
        });
        l.setField(-2, "ref");
        l.pushJavaFunction(s -> {
            long ref = (long) s.toNumber(1);
            String method = s.toString(2);
            String[] args = new String[Math.max(0, s.getTop() - 2)];
            for (int i = 0; i < args.length; i++) args[i] = s.isNil(i + 3) ? null : s.toString(i + 3);
            String result;
            try {
                result = platform().invoke(ref, method, args);
            } catch (LuaRuntimeException e) {
                throw e;
            } catch (Throwable e) {
                throw new LuaRuntimeException(e.toString(), e);
            }
            if (result == null) s.pushNil(); else s.pushString(result);
            return 1;
        });
        l.setField(-2, "invoke");
        l.pushJavaFunction(s -> {
            platform().unref((long) s.toNumber(1));
            return 0;
        });
        l.setField(-2, "unref");
        l.setGlobal(LUA_TABLE);
    }
}
