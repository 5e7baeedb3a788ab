/*
 * Holds the API module's name-to-interface table and its type-to-string defines, and contributes
 * no providers of its own. Loading the class runs the static block, which passes 47 name and
 * interface pairs to ExternalApiMapper.map. Those calls happen once per class loader, before any
 * instance method can run. getServiceProviders returns an empty array, and getServiceDefines
 * builds a fresh map of five interface types to string values on each call. The provider instances
 * themselves are returned by the other IGenManager classes in this package.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.global.ExternalApiMapper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements IGenManager only to publish the static registrations and the define map. Its empty
 * provider array makes any loop over this manager's providers do nothing.
 */
public class GenManager$api implements IGenManager {

    static {
        
        // Each name is the interface's simple name without its leading I, e.g. DeviceService for
        // IDeviceService. Every entry in this block follows that pattern, so keep it when adding
        // one.
        ExternalApiMapper.map("DeviceService", com.dc.angry.api.service.external.IDeviceService.class);
        
        ExternalApiMapper.map("ProtocolService", com.dc.angry.api.service.external.IProtocolService.class);
        
        ExternalApiMapper.map("TranslateService", com.dc.angry.api.service.external.ITranslateService.class);
        
        ExternalApiMapper.map("PermissionManageService", com.dc.angry.api.service.external.IPermissionManageService.class);
        
        ExternalApiMapper.map("Firebase", com.dc.angry.api.service.external.IFirebase.class);
        
        ExternalApiMapper.map("SocialLoginService", com.dc.angry.api.service.external.ISocialLoginService.class);
        
        ExternalApiMapper.map("NetworkDiagnosisService", com.dc.angry.api.service.external.INetworkDiagnosisService.class);
        
        ExternalApiMapper.map("AdManagerService", com.dc.angry.api.service.external.IAdManagerService.class);
        
        ExternalApiMapper.map("MsaMdidService", com.dc.angry.api.service.external.IMsaMdidService.class);
        
        ExternalApiMapper.map("WebViewService", com.dc.angry.api.service.external.IWebViewService.class);
        
        ExternalApiMapper.map("YouMe", com.dc.angry.api.service.external.IYouMe.class);
        
        ExternalApiMapper.map("AdjustMonitor", com.dc.angry.api.service.external.IAdjustMonitor.class);
        
        ExternalApiMapper.map("AuthenticateService", com.dc.angry.api.service.external.IAuthenticateService.class);
        
        // Unlike its neighbours, this name maps to an interface in the service.internal package.
        // DeleteAccountService and SocialPayService below do the same, so the table is not limited
        // to service.external types.
        ExternalApiMapper.map("LogService", com.dc.angry.api.service.internal.ILogService.class);
        
        ExternalApiMapper.map("EventService", com.dc.angry.api.service.external.IEventService.class);
        
        ExternalApiMapper.map("DcMonitor", com.dc.angry.api.service.external.IDcMonitor.class);
        
        ExternalApiMapper.map("ChannelService", com.dc.angry.api.service.external.IChannelService.class);
        
        ExternalApiMapper.map("GameGatewayService", com.dc.angry.api.service.external.IGameGatewayService.class);
        
        ExternalApiMapper.map("DeepLinkService", com.dc.angry.api.service.external.IDeepLinkService.class);
        
        ExternalApiMapper.map("TrackingIO", com.dc.angry.api.service.external.ITrackingIO.class);
        
        ExternalApiMapper.map("DCShareService", com.dc.angry.api.service.external.IDCShareService.class);
        
        ExternalApiMapper.map("UtilityService", com.dc.angry.api.service.external.IUtilityService.class);
        
        ExternalApiMapper.map("CloudStorageService", com.dc.angry.api.service.external.ICloudStorageService.class);
        
        ExternalApiMapper.map("PackageService", com.dc.angry.api.service.external.IPackageService.class);
        
        ExternalApiMapper.map("BigDataMonitorService", com.dc.angry.api.service.external.IBigDataMonitorService.class);
        
        ExternalApiMapper.map("UpdateService", com.dc.angry.api.service.external.IUpdateService.class);
        
        ExternalApiMapper.map("CustomerService", com.dc.angry.api.service.external.ICustomerService.class);
        
        ExternalApiMapper.map("OppoExtraService", com.dc.angry.api.service.external.IOppoExtraService.class);
        
        ExternalApiMapper.map("SplashService", com.dc.angry.api.service.external.ISplashService.class);
        
        ExternalApiMapper.map("DeleteAccountService", com.dc.angry.api.service.internal.IDeleteAccountService.class);
        
        ExternalApiMapper.map("LoginService", com.dc.angry.api.service.external.ILoginService.class);
        
        ExternalApiMapper.map("NetService", com.dc.angry.api.service.external.INetService.class);
        
        // The name copies the interface's mixed case exactly, InPut for IInPut, just as every
        // other entry copies its interface name.
        ExternalApiMapper.map("InPut", com.dc.angry.api.service.external.IInPut.class);
        
        ExternalApiMapper.map("ShareService", com.dc.angry.api.service.external.IShareService.class);
        
        ExternalApiMapper.map("EngineLogService", com.dc.angry.api.service.external.IEngineLogService.class);
        
        ExternalApiMapper.map("RangersMonitor", com.dc.angry.api.service.external.IRangersMonitor.class);
        
        ExternalApiMapper.map("PayService", com.dc.angry.api.service.external.IPayService.class);
        
        ExternalApiMapper.map("SocialPayService", com.dc.angry.api.service.internal.ISocialPayService.class);
        
        ExternalApiMapper.map("AdService", com.dc.angry.api.service.external.IAdService.class);
        
        ExternalApiMapper.map("AccountService", com.dc.angry.api.service.external.IAccountService.class);
        
        ExternalApiMapper.map("DevicePushService", com.dc.angry.api.service.external.IDevicePushService.class);
        
        ExternalApiMapper.map("CrashService", com.dc.angry.api.service.external.ICrashService.class);
        
        ExternalApiMapper.map("NotifyService", com.dc.angry.api.service.external.INotifyService.class);
        
        ExternalApiMapper.map("LocalPushService", com.dc.angry.api.service.external.ILocalPushService.class);
        
        ExternalApiMapper.map("GatewayService", com.dc.angry.api.service.external.IGatewayService.class);
        
        ExternalApiMapper.map("AppsFlyer", com.dc.angry.api.service.external.IAppsFlyer.class);
        
        ExternalApiMapper.map("PushService", com.dc.angry.api.service.external.IPushService.class);
        
    }

    /**
     * Returns a new zero-length array on each call, so a caller that collects providers from every
     * manager gets nothing from this one.
     */
    @Override
    public IGenProvider[] getServiceProviders() {
        return new IGenProvider[]{};
    }

    /**
     * Builds a new HashMap on every call, so callers may change the result without affecting later
     * calls. Keys are Class objects used as Type, so each interface carries one string, and a
     * second put for the same class would replace the first. HashMap iteration does not follow the
     * insertion order below.
     */
    @Override
    public Map<Type, String> getServiceDefines() {
        Map<Type, String> map = new HashMap<>();
        
        // Three of the five values use a helper/ prefix, one is net and one is a lone underscore.
        // Nothing here checks or parses them.
        map.put(com.dc.angry.api.service.helper.ILoginHelper.class,
                "helper/login");
        
        map.put(com.dc.angry.api.service.internal.IPluginService.class,
                "_");
        
        map.put(com.dc.angry.api.interfaces.ICompressHandler.class,
                "net");
        
        map.put(com.dc.angry.api.service.helper.IInvokerInterceptHelper.class,
                "helper/invoker");
        
        map.put(com.dc.angry.api.service.helper.IPayHelper.class,
                "helper/pay");
        
        return map;
    }
}
