/*
 * Immutable injection descriptor that can be built only through create, which accepts a typed
 * binder factory and stores it erased so all descriptors share one field type.
 */
package com.dc.angry.base.apt.meta;

import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.arch.func.Func1;

/**
 * 依赖注入描述：在 path 分组里按 (type, extra) 找到服务后，交给 binderFactory(宿主实例) 给出的 setter。
 */
public class ServiceFindingMetadata {
    public final String path;
    public final Class<?> type;
    public final String extra;
    /**
     * Stored with raw Object types, so nothing here checks that the found service matches type.
     */
    public final Func1<Action1<Object>, Object> binderFactory;

    private ServiceFindingMetadata(String path, Class<?> type, String extra, Func1<Action1<Object>, Object> binderFactory) {
        this.path = path;
        this.type = type;
        this.extra = extra;
        this.binderFactory = binderFactory;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> ServiceFindingMetadata create(String path, Class<T> type, String extra, Func1<? extends Action1<? super T>, Object> binderFactory) {
        // The raw cast is unchecked; it holds when the value given to the setter is an instance of
        // type. For example, with type String, ? super T also accepts a setter that takes
        // CharSequence.
        return new ServiceFindingMetadata(path, type, extra, (Func1) binderFactory);
    }
}
