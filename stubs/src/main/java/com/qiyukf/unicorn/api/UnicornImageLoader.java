// Stand-in for com.qiyukf.unicorn.api.UnicornImageLoader (Qiyu customer-service SDK, not served): the type of the
// image loader handed to Unicorn.config; the stand-in chat shows no images, so no member is declared.
package com.qiyukf.unicorn.api;

public interface UnicornImageLoader {
}
