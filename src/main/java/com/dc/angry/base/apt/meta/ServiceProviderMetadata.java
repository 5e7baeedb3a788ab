/*
 * Per-service registration record: path and extra, the getter for the instance, the dependencies
 * to inject, the initial mode, and load (with the config manager), start and unload callbacks that
 * take the instance.
 */
package com.dc.angry.base.apt.meta;

import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.arch.action.Action2;
import com.dc.angry.base.arch.func.Func0;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;

import java.util.List;

/**
 * 生成的 Provider$ 在匿名子类的初始化块里填写这些字段。
 */
public class ServiceProviderMetadata {
    /**
     * path and extra default to empty strings rather than null, and initialType defaults to JUST.
     */
    public String path = "";
    public Class<?> serviceType;
    public String extra = "";
    public Func0<Object> serviceGetter;
    public InitialType initialType = InitialType.JUST;
    public List<ServiceFindingMetadata> serviceFindings;
    public Action2<Object, IConfigManager> onLoadAction;
    public Action1<Object> onStartAction;
    public Action1<Object> onUnloadAction;
}
