/*
 * Declares a single internal call that switches the language used internally.
 */
package com.dc.angry.api.service.internal;

public interface ICustomerInnerService {

    /**
     * 内部切换语言
     */
    void updateLanguage(String language);
}
