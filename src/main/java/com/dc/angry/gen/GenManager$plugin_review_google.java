/*
 * Lists, through IGenManager, what the plugin_review_google module contributes: one provider for
 * ReviewService and no service defines. When the class is initialized, it also maps the name
 * ReviewService to IReviewService through ExternalApiMapper.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.global.ExternalApiMapper;
import com.dc.angry.plugin_review_google.Provider$com$dc$angry$plugin_review_google$ReviewService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GenManager$plugin_review_google implements IGenManager {

    static {
        // the game reaches the review service by this name (GlobalDefined.EngineApiDescription.DESC_SCORE)
        ExternalApiMapper.map("ReviewService", com.dc.angry.plugin_review_google.IReviewService.class);
    }

    @Override
    public IGenProvider[] getServiceProviders() {
        // The static block has already run by the time this is called, because creating an
        // instance first initializes the class.
        return new IGenProvider[]{

                new Provider$com$dc$angry$plugin_review_google$ReviewService(),

        };
    }

    @Override
    public Map<Type, String> getServiceDefines() {
        return new HashMap<>();
    }
}
