/*
 * Product manager for Wechat payments that hands its product map unchanged to
 * AbsQuickProductManager's constructor.
 */
package com.dc.angry.plugin_lp_wechat.pay;

import com.dc.angry.abstraction.abs.pay.AbsQuickProductManager;
import com.dc.angry.api.bean.pay.ProductItem;

import java.util.Map;

public class WechatProductManager extends AbsQuickProductManager {
  public WechatProductManager(Map<String, ? extends ProductItem> productItems) {
    super(productItems);
  }
}
