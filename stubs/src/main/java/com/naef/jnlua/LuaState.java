// Stand-in for JNLua's com.naef.jnlua.LuaState (the Lua VM the Corona engine runs). There is no Lua interpreter
// here: it keeps the Lua stack, the globals and tables, and calls Java functions (JavaFunction) with Lua's calling
// convention, so that what the tree and the Corona stand-in do with it (globals, fields, calls, strings, numbers)
// works. openLibs() gives the standard debug.traceback, which reports the (Java-only) call stack.
package com.naef.jnlua;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LuaState {
    public static final int MULTRET = -1;

    /** A Lua table. */
    private static final class Table {
        final Map<Object, Object> map = new HashMap<>();
    }

    private final Table globals = new Table();
    private final Deque<List<Object>> frames = new ArrayDeque<>();
    private boolean open = true;

    public LuaState() {
        frames.push(new ArrayList<>());
    }

    /**
     * Sets only a debug table holding traceback; JNLua's openLibs opens all of Lua's standard
     * libraries, such as string, table, math, io and os.
     */
    public synchronized void openLibs() {
        newTable();
        pushJavaFunction(l -> {
            String msg = l.getTop() >= 1 ? l.toString(1) : null;
            StringBuilder sb = new StringBuilder();
            if (msg != null) sb.append(msg).append('\n');
            sb.append("stack traceback:");
            for (int i = 1; i < frames.size(); i++) sb.append("\n\t[C]: in ?");
            l.pushString(sb.toString());
            return 1;
        });
        setField(-2, "traceback");
        setGlobal("debug");
    }

    public synchronized boolean isOpen() {
        return open;
    }

    public synchronized void close() {
        open = false;
        globals.map.clear();
        frames.clear();
        frames.push(new ArrayList<>());
    }

    // -- stack ---------------------------------------------------------------------------------------------------

    private List<Object> stack() {
        if (!open) throw new IllegalStateException("Lua state is closed");
        return frames.peek();
    }

    private int abs(int index) {
        List<Object> s = stack();
        return index > 0 ? index - 1 : s.size() + index;
    }

    private Object value(int index) {
        int i = abs(index);
        List<Object> s = stack();
        return i >= 0 && i < s.size() ? s.get(i) : null;
    }

    private Object popValue() {
        List<Object> s = stack();
        if (s.isEmpty()) throw new LuaRuntimeException("stack underflow");
        return s.remove(s.size() - 1);
    }

    public synchronized int getTop() {
        return stack().size();
    }

    public synchronized void pop(int count) {
        for (int i = 0; i < count; i++) popValue();
    }

    public synchronized void pushNil() {
        stack().add(null);
    }

    public synchronized void pushBoolean(boolean b) {
        stack().add(b);
    }

    public synchronized void pushNumber(double n) {
        stack().add(n);
    }

    public synchronized void pushInteger(int n) {
        stack().add((double) n);
    }

    public synchronized void pushString(String s) {
        stack().add(s);
    }

    public synchronized void pushJavaFunction(JavaFunction f) {
        stack().add(f);
    }

    public synchronized void newTable() {
        stack().add(new Table());
    }

    // -- tables and globals --------------------------------------------------------------------------------------

    private Table table(Object v) {
        if (v instanceof Table) return (Table) v;
        throw new LuaRuntimeException("attempt to index a " + typeName(v) + " value");
    }

    public synchronized void getGlobal(String name) {
        stack().add(globals.map.get(name));
    }

    public synchronized void setGlobal(String name) {
        put(globals, name, popValue());
    }

    public synchronized void getField(int index, String key) {
        Table t = table(value(index));
        stack().add(t.map.get(key));
    }

    public synchronized void setField(int index, String key) {
        Table t = table(value(index));
        put(t, key, popValue());
    }

    private static void put(Table t, String key, Object v) {
        if (v == null) t.map.remove(key); else t.map.put(key, v);
    }

    // -- calls ---------------------------------------------------------------------------------------------------

    public void call(int argCount, int returnCount) {
        JavaFunction f;
        List<Object> args;
        synchronized (this) {
            List<Object> s = stack();
            int base = s.size() - argCount - 1;
            if (argCount < 0 || base < 0) throw new LuaRuntimeException("stack underflow");
            Object fn = s.get(base);
            if (!(fn instanceof JavaFunction)) throw new LuaRuntimeException("attempt to call a " + typeName(fn) + " value");
            f = (JavaFunction) fn;
            args = new ArrayList<>(s.subList(base + 1, s.size()));
            s.subList(base, s.size()).clear();
            frames.push(args);
        }
        int n;
        List<Object> results;
        try {
            n = f.invoke(this);
        } catch (LuaRuntimeException e) {
            throw e;
        } catch (RuntimeException e) {
            throw new LuaRuntimeException(String.valueOf(e.getMessage()), e);
        } finally {
            synchronized (this) {
                results = frames.pop();
            }
        }
        synchronized (this) {
            int count = Math.max(0, Math.min(n, results.size()));
            List<Object> out = new ArrayList<>(results.subList(results.size() - count, results.size()));
            if (returnCount != MULTRET) {
                while (out.size() < returnCount) out.add(null);
                while (out.size() > returnCount) out.remove(out.size() - 1);
            }
            stack().addAll(out);
        }
    }

    // -- reading values ------------------------------------------------------------------------------------------

    public synchronized boolean isNil(int index) {
        return value(index) == null;
    }

    /**
     * Whole numbers below 1e15 print as integers and others through Double.toString, unlike Lua's
     * %.14g: 1.0/3 gives 0.3333333333333333 here and 0.33333333333333 in Lua, and 1e15 gives
     * 1.0E15 here and 1e+15 in Lua.
     */
    public synchronized String toString(int index) {
        Object v = value(index);
        if (v instanceof String) return (String) v;
        if (v instanceof Double) return numberToString((Double) v);
        return null;
    }

    public synchronized double toNumber(int index) {
        Object v = value(index);
        if (v instanceof Double) return (Double) v;
        if (v instanceof String) {
            try {
                // Java's parseDouble reads the string, so a hex string such as 0x10 gives 0 here
                // where Lua reads 16.
                return Double.parseDouble(((String) v).trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return 0;
    }

    public synchronized int toInteger(int index) {
        return (int) toNumber(index);
    }

    public synchronized boolean toBoolean(int index) {
        Object v = value(index);
        return v != null && !Boolean.FALSE.equals(v);
    }

    private static String numberToString(double d) {
        if (d == Math.rint(d) && Math.abs(d) < 1e15) return Long.toString((long) d);
        return Double.toString(d);
    }

    private static String typeName(Object v) {
        if (v == null) return "nil";
        if (v instanceof Boolean) return "boolean";
        if (v instanceof Double) return "number";
        if (v instanceof String) return "string";
        if (v instanceof Table) return "table";
        return "function";
    }
}
