/*
 * Wechat payment service whose pay delegate is built lazily. onServiceLoad keeps the WechatConfig,
 * and onServiceStart subscribes to the Android lifecycle's create event. Only when that event
 * fires does it build a WechatPayDelegate from the config's product map, partner id and sandbox
 * flag plus the third-party service passed through ServiceFinderProxy.revertService, and then call
 * onPrepare. getPayDelegate returns null until that happens.
 */
package com.dc.angry.plugin_lp_wechat.pay;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.abstraction.abs.pay.AbsQuickSocialPayService;
import com.dc.angry.api.bean.pay.ProductItem;
import com.dc.angry.api.interfaces.pay.IPayDelegate;
import com.dc.angry.api.interfaces.pay.IQuickPayDelegate;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.ISocialPayService;
import com.dc.angry.api.service.internal.IThirdSdkService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.apt.ano.ServiceProviders;
import com.dc.angry.plugin_lp_wechat.WechatPayDelegate;
import com.dc.angry.plugin_lp_wechat.core.WechatApi;

import java.util.Map;

@ServiceProviders({@ServiceProvider(extra = "weixin", value = IPayService.class), @ServiceProvider(extra = "weixin", value = ISocialPayService.class)})
public class WechatPayService extends AbsQuickSocialPayService implements IServiceLifecycle<WechatPayService.WechatConfig>{
  private IQuickPayDelegate mWechatPayDelegate;
  private WechatPayService.WechatConfig config;

  public WechatPayService() {
  }

  @Override
  public IPayDelegate getPayDelegate() {
    return this.mWechatPayDelegate;
  }

  // Set by the provider's binding actions; onServiceStart dereferences mAndroidService, so it must
  // be bound before start.
  IAndroidService mAndroidService;
  IThirdSdkService mThirdService;

  @Override
  public void onServiceLoad(WechatPayService.WechatConfig config) {
    this.config = config;
  }

  @Override
  public void onServiceStart() {
    // Reads config inside the callback, so onServiceLoad must have run before the create event
    // fires, or this.config is null.
    this.mAndroidService.getLifeCycle().getOnCreate().subscribe(bundle -> {
      Map<String, ProductItem> productMap = this.config.productMap;
      WechatProductManager productManager = new WechatProductManager(productMap);
      // The cast throws ClassCastException unless revertService returns a WechatApi for the bound
      // "weixin" service.
      WechatApi wechatApi = (WechatApi) ServiceFinderProxy.revertService(this.mThirdService);
      String partnerId = this.config.partnerID;
      boolean enableSandBox = this.config.enableSandBox;
      this.mWechatPayDelegate = new WechatPayDelegate(productManager, wechatApi, partnerId, enableSandBox);
      this.mWechatPayDelegate.onPrepare();
    });
  }

  @Override
  public void onServiceUnload() {
  }

  static class WechatConfig {
    public final Map<String, ProductItem> productMap;
    public final String partnerID;
    public final boolean enableSandBox;

    /**
     * fastjson builds the config through this constructor, mapping the snake_case keys
     * product_map, partner_id and enable_sand_box onto the final fields.
     */
    @JSONCreator
    public WechatConfig(@JSONField(name = "product_map") Map<String, ProductItem> productMap, @JSONField(name = "partner_id") String partnerID, @JSONField(name = "enable_sand_box") boolean enableSandBox) {
      this.partnerID = partnerID;
      this.enableSandBox = enableSandBox;
      this.productMap = productMap;
    }
  }
}
