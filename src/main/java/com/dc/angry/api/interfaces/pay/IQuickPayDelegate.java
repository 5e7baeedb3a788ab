package com.dc.angry.api.interfaces.pay;

/** Delegate of stores that pay without a client-side verification (WeChat). */
public interface IQuickPayDelegate extends IPayDelegate {
}
