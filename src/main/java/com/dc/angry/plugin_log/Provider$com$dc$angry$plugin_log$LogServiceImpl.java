/*
 * Registers LogServiceImpl with the service framework under two interfaces, ILogService and
 * ILogInnerService. Both entries take their instance from one InstanceProvider singleton, so both
 * interfaces resolve to the same object. Each entry carries the same load, start and unload hooks,
 * and each hook casts the raw instance back to LogServiceImpl. The load hook reads config key
 * "plugin_extra_log" as LogServiceImpl.Config. Both entries share one finding list, which asks for
 * an IAndroidService to be stored in the instance's androidService field.
 */
package com.dc.angry.plugin_log;

import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.ILogInnerService;
import com.dc.angry.api.service.internal.ILogService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_log$LogServiceImpl implements IGenProvider {
  @Override
  public ServiceProviderMetadata[] init() {
    InstanceProvider<LogServiceImpl> instanceProvider = 
    new InstanceProvider<>(LogServiceImpl::new);

    List<ServiceFindingMetadata> findings = new ArrayList<>();
    // The finding maps an instance to a setter bound to it, and that setter receives the located
    // IAndroidService.
    findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", (ins)->{return androidServiceSetter(ins);}));

    return new ServiceProviderMetadata[]{
      new ServiceProviderMetadata() {
        {
          path = "";
          serviceType = ILogService.class;
          extra = "";
          // getSingleTon on the shared provider means this entry and the ILogInnerService entry
          // return one LogServiceImpl.
          serviceGetter = ()->{return instanceProvider.getSingleTon();};
          initialType = InitialType.JUST;
          serviceFindings = findings;
          onLoadAction = (ins, mgr)->{onLoad(ins, mgr);};
          onStartAction = (ins)->{onStart(ins);};
          onUnloadAction = (ins)->{onUnload(ins);};
        }
      },
      new ServiceProviderMetadata() {
        {
          path = "";
          serviceType = ILogInnerService.class;
          extra = "";
          serviceGetter = ()->{return instanceProvider.getSingleTon();};
          initialType = InitialType.JUST;
          // The same findings list object is shared, so both registrations request the same
          // injection.
          serviceFindings = findings;
          onLoadAction = (ins, mgr)->{onLoad(ins, mgr);};
          onStartAction = (ins)->{onStart(ins);};
          onUnloadAction = (ins)->{onUnload(ins);};
        }
      },
    };
  }

  private static void onLoad(Object obj, IConfigManager manager) {
    LogServiceImpl srv = (LogServiceImpl) obj;
    srv.onServiceLoad(manager.read("plugin_extra_log", LogServiceImpl.Config.class));
  }
  private static void onStart(Object obj) {
    LogServiceImpl srv = (LogServiceImpl) obj;
    srv.onServiceStart();
  }
  private static void onUnload(Object obj) {
    LogServiceImpl srv = (LogServiceImpl) obj;
    srv.onServiceUnload();
  }

  /**
   * Binds the instance now, so the returned Action1 needs only the service argument.
   */
  private static Action1 androidServiceSetter(Object ins) {
    return (service)->{setAndroidService(ins, (IAndroidService) service);};
  }
  private static void setAndroidService(Object ins, IAndroidService service) {
    LogServiceImpl srv = (LogServiceImpl) ins;
    srv.androidService = service;
  }
}
