/*
 * Stores services in a two-level map from type to extra string to factory, and parks requests for
 * services that are not registered yet. Registering a service stores its factory, replacing any
 * earlier one for the same type and extra. It then calls that factory once, hands the result to
 * every waiting request and clears their list. find calls the stored factory or returns null,
 * findWithTask returns a task that completes at once or after a later registration, and the
 * remaining methods report which extras exist for each type.
 */
package com.dc.angry.dispatcher.holder;

import com.dc.angry.api.service.manager.IServiceHolder;
import com.dc.angry.base.arch.func.Func0;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.dispatcher.proxy.ServiceInvocationHandler;

import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ServiceRegistry implements IServiceHolder {
    /**
     * Each factory returns the one object captured at registration, either the service itself or
     * its proxy.
     */
    private final Map<Type, Map<String, Func0<?>>> factories = new HashMap<>();
    /**
     * Pending awaits are keyed the same way as factories, and a list is emptied once a matching
     * registration completes it.
     */
    private final Map<Type, Map<String, List<IAwait<Object>>>> awaiters = new HashMap<>();

    @Override
    public void register(Class<?> type, String extra, Object service) {
        register((Type) type, extra, service);
    }

    @Override
    public void register(Type type, String extra, Object service) {
        // Only a Class that is an interface gets a proxy, whose calls go through a
        // ServiceInvocationHandler wrapping the service. Any other Type stores the service itself.
        if (type instanceof Class<?> && ((Class<?>) type).isInterface()) {
            final Object proxy = Proxy.newProxyInstance(((Class<?>) type).getClassLoader(),
                new Class[]{(Class<?>) type},
                new ServiceInvocationHandler(service));
            putFactory(type, extra, () -> wrapProxy(proxy));
        } else {
            putFactory(type, extra, () -> wrapValue(service));
        }
    }

    private static Object wrapValue(Object service) {
        return service;
    }

    private static Object wrapProxy(Object service) {
        return service;
    }

    private void putFactory(Type type, String extra, Func0<Object> factory) {
        Map<String, Func0<?>> facts = factories.get(type);

        if (facts == null) {
            facts = new HashMap<>();
            factories.put(type, facts);
        }

        facts.put(extra, factory);
        // The factory is stored before waiters are notified, so a waiter that calls find while
        // being woken already sees the new service.
        notifyAwaiters(type, extra, factory.call());
    }

    private void notifyAwaiters(Type type, String extra, Object service) {
        if (!awaiters.containsKey(type)) {
            return;
        }
        Map<String, List<IAwait<Object>>> map = awaiters.get(type);

        if (map == null || !map.containsKey(extra)) {
            return;
        }
        List<IAwait<Object>> await = map.get(extra);

        // Awaits complete in the order they were added. The list is then cleared, so a later
        // re-registration does not complete them a second time.
        if (await != null) {
            for (IAwait<Object> awa : await) {
                awa.onSuccess(service);
            }
            await.clear();
        }
    }

    @Override
    public ITask<Object> findWithTask(Class<?> type, final String extra) {
        Map<String, Func0<?>> map = getFactories(type);

        if (map != null) {
            final Func0<?> factory = map.get(extra);

            if (factory != null) {
                return Tasker.empty().hookMap((c, await) -> {
                    await.onSuccess(factory.call());
                }).toTask();
            }
        }
        // With nothing registered, the awaiter is added only when the task runs its hook, and it
        // completes on the next matching register call.
        return Tasker.empty().hookMap((c, await) -> {
            addAwaiter(type, extra, c, await);
        }).toTask();
    }


    private void addAwaiter(Class<?> type, String extra, Object c, IAwait<Object> await) {
        Map<String, List<IAwait<Object>>> map = awaiters.get(type);
        List<IAwait<Object>> list = null;

        if (map == null) {
            map = new HashMap<>();
            awaiters.put(type, map);
        } else {
            list = map.get(extra);
        }

        if (list == null) {
            list = new ArrayList<>();
            map.put(extra, list);
        }
        list.add(await);
    }

    @Override
    public <T> T find(Class<T> type, String extra) {
        Map<String, Func0<?>> map = getFactories(type);

        if (map != null) {
            Func0<?> factory = map.get(extra);
            if (factory != null) {
                // The cast to T is unchecked, so the stored object is not verified against type.
                return (T) factory.call();
            }
        }
        return null;
    }

    @Override
    public Object find(Type type, String extra) {
        Map<String, Func0<?>> map = getFactories(type);

        if (map != null) {
            return map.containsKey(extra) ? map.get(extra).call() : null;
        }
        return null;
    }

    private Map<String, Func0<?>> getFactories(Type type) {
        if (factories.containsKey(type)) {
            return factories.get(type);
        }
        return null;
    }

    @Override
    public List<String> getExtras(Type type) {
        List<String> list = new ArrayList<String>();

        if (factories.containsKey(type)) {
            Map<String, Func0<?>> map = factories.get(type);

            if (map != null) {
                list.addAll(map.keySet());
            }
        }
        return list;
    }

    @Override
    public Map<Type, List<String>> getTypeWithExtras() {
        Set<Type> set = factories.keySet();
        Map<Type, List<String>> extras = new HashMap<>();

        for (Type type : set) {
            List<String> list = getExtras(type);
            // Leaves out any type whose extra map is empty.
            if (list.size() > 0) {
                extras.put(type, list);
            }
        }
        return extras;
    }

    @Override
    public <T> Map<String, Func0<T>> from(Class<T> type) {
        Map<String, Func0<T>> map = new HashMap<>();
        Map<String, Func0<?>> facts = getFactories(type);

        if (facts != null) {
            Set<Map.Entry<String, Func0<?>>> entries = facts.entrySet();
            for (Map.Entry<String, Func0<?>> entry : entries) {
                // The cast is unchecked, and the result is a new map, so changing it does not
                // alter the registry.
                map.put(entry.getKey(), (Func0<T>) entry.getValue());
            }
        }
        return map;
    }
}
