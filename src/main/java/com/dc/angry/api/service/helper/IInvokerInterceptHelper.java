package com.dc.angry.api.service.helper;

/**
 * No members are declared in this helper interface.
 */
public interface IInvokerInterceptHelper {
}
