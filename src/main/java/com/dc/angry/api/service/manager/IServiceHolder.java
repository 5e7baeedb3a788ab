/*
 * Registry of services keyed by a type plus an extra string. Services are registered by Class or
 * reflective Type and found directly or as a task; it also lists each type's extras and gives
 * suppliers per extra for a class.
 */
package com.dc.angry.api.service.manager;

import com.dc.angry.base.arch.func.Func0;
import com.dc.angry.base.task.ITask;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public interface IServiceHolder {
    void register(Class<?> type, String extra, Object service);

    void register(Type type, String extra, Object service);

    ITask<Object> findWithTask(Class<?> type, String extra);

    <T> T find(Class<T> type, String extra);

    Object find(Type type, String extra);

    List<String> getExtras(Type type);

    Map<Type, List<String>> getTypeWithExtras();

    <T> Map<String, Func0<T>> from(Class<T> type);
}
