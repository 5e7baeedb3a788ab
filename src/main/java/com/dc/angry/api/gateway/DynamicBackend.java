/*
 * Turns an interface annotated with @ServicePath into a dynamic proxy whose methods send gateway
 * requests. Each call builds a request from the interface's service path, the method's @HttpPath
 * value (empty if absent) and the first argument serialized to JSON, distributes it, and parses
 * the reply body into the first type argument of the method's generic return type. One factory
 * binds a given gateway instance; the static one looks up IGatewayService on demand and caches it
 * in a static field.
 */
package com.dc.angry.api.gateway;

import com.alibaba.fastjson.JSON;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.base.task.Tasker;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;

public class DynamicBackend {

    /**
     * Filled on first use by gatewayService() and then reused by every proxy from the static
     * factory.
     */
    private static IGatewayService mGatewayService;

    public static IBackendService getRemoteService(IGatewayService ins) {
        return new IBackendService() {
            @Override
            public <T> T getService(Class<T> clazz) {
                // The interface must carry @ServicePath, because its value is read without a null
                // check.
                ServicePath path = clazz.getAnnotation(ServicePath.class);
                String servicePath = path.value();
                return (T) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{clazz}, (proxy, method, args) -> {
                    HttpPath anno = method.getAnnotation(HttpPath.class);
                    String httpPath = "";
                    if(anno != null){
                        httpPath = anno.value();
                    }

                    // Effectively final copy, needed because httpPath is reassigned and so cannot
                    // be captured by the lambda.
                    String finalHttpPath = httpPath;
                    // The request is built inside the task, so nothing is sent until the returned
                    // task runs; e.g. a method with @HttpPath("user/get") on an interface with
                    // @ServicePath("account") sends servicePath "account" and httpPath "user/get".
                    return Tasker.from(Tasker.empty()
                            .map(ignored -> {
                                IBaseGatewayService.GatewayRequestInfo requestInfo = new IBaseGatewayService.GatewayRequestInfo();
                                requestInfo.servicePath = servicePath;
                                requestInfo.httpPath = finalHttpPath;
                                requestInfo.setBody(JSON.toJSONString(args[0]));
                                return requestInfo;
                            })
                            .taskMap(ins::distribute).toTask())
                            .map(mapInfo -> {
                                // The return type must be parameterized: for ITask<Foo> the reply
                                // body is parsed as Foo.
                                ParameterizedType type = (ParameterizedType) method.getGenericReturnType();
                                return JSON.parseObject(mapInfo.body, type.getActualTypeArguments()[0]);
                            })
                            .toTask();
                });
            }
        };
    }

    public static <T> T getRemoteService(Class<T> clazz) {
        ServicePath path = clazz.getAnnotation(ServicePath.class);
        String servicePath = path.value();
        // Unlike the instance-bound variant, this uses clazz's class loader and resolves the
        // gateway through gatewayService().
        return (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz}, (proxy, method, args) -> {
            HttpPath anno = method.getAnnotation(HttpPath.class);
            String httpPath = "";
            if(anno != null){
                httpPath = anno.value();
            }

            String finalHttpPath = httpPath;
            return Tasker.from(Tasker.empty()
                    .map(ignored -> {
                        IBaseGatewayService.GatewayRequestInfo requestInfo = new IBaseGatewayService.GatewayRequestInfo();
                        requestInfo.servicePath = servicePath;
                        requestInfo.httpPath = finalHttpPath;
                        requestInfo.setBody(JSON.toJSONString(args[0]));
                        return requestInfo;
                    })
                    .taskMap(gatewayService()::distribute).toTask())
                    .map(mapInfo -> {
                        ParameterizedType type = (ParameterizedType) method.getGenericReturnType();
                        return JSON.parseObject(mapInfo.body, type.getActualTypeArguments()[0]);
                    })
                    .toTask();
        });
    }

    /**
     * Called inside the invocation handler, so the lookup happens when a proxied method is first
     * invoked, not when the proxy is created.
     */
    private static IGatewayService gatewayService(){
        if(mGatewayService == null) {
            mGatewayService = ServiceFinderProxy.findService(IGatewayService.class);
        }
        return mGatewayService;
    }

}
