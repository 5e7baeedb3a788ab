/*
 * Lists this module's services for the framework. getServiceProviders returns a new array holding
 * only the GoogleV5PayService provider, and getServiceDefines returns a new empty map, both
 * allocated afresh on every call.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.google_pay_billing5.Provider$com$dc$angry$google_pay_billing5$GoogleV5PayService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GenManager$google_pay_billing5 implements IGenManager {

    @Override
    public IGenProvider[] getServiceProviders() {
        return new IGenProvider[]{

                new Provider$com$dc$angry$google_pay_billing5$GoogleV5PayService(),

        };
    }

    @Override
    public Map<Type, String> getServiceDefines() {
        return new HashMap<>();
    }
}
