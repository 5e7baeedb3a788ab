/*
 * Derives the UI Locale from the engine language that the package service reports, falling back to
 * the system locale when it is empty. It then reduces that Locale to lowercase language, country
 * and tag strings. Hong Kong and Taiwan codes map to Traditional Chinese and other zh codes to
 * Simplified Chinese. The codes ids/in, jp and kr are rewritten to id, ja and ko.
 */
package com.dc.angry.plugin_lp_privenix.util;

import android.text.TextUtils;

import com.dc.angry.plugin_lp_privenix.PrivenixSdk;

import java.util.Locale;

public class LocaleUtil {
    public static Locale getLocale() {
        String lang = PrivenixSdk.getInstance().getPackageService().getEngineLanguage();
        // Checked first and case-insensitively, so zh-hk never falls into the generic zh branch
        // below.
        if ("zh-hk".equalsIgnoreCase(lang) || "zh-tw".equalsIgnoreCase(lang) || "tw".equalsIgnoreCase(lang) || "hk".equalsIgnoreCase(lang)) {
            return Locale.TRADITIONAL_CHINESE;
        }
        Locale locale;
        // The system locale is used as-is unless its language is one of the rewritten codes.
        if (TextUtils.isEmpty(lang)) {
            locale = ContextHelper.getSystemLocale();
            //...印尼语合并问题
            if ("ids".equals(locale.getLanguage()) || "in".equals(locale.getLanguage())) {
                return new Locale("id");
            } else if ("jp".equals(locale.getLanguage())) { //日语合并问题
                return new Locale("ja");
            } else if ("kr".equals(locale.getLanguage())) {     //韩语
                return new Locale("ko");
            }
        } else {
            // Lowercased only for this test; the split below uses lang as given, and the code
            // rewrites are case-sensitive.
            if (lang.toLowerCase().startsWith("zh")) {
                locale = Locale.SIMPLIFIED_CHINESE;
            } else {
                String[] cuts = lang.split("-");
                // Split drops trailing empty strings, so a value made only of dashes yields no
                // segments and takes the system-locale branch.
                if (cuts != null && cuts.length > 0) {
                    //...印尼语合并问题
                    if ("ids".equals(cuts[0]) || "in".equals(cuts[0])) {
                        return new Locale("id");
                    } else if ("jp".equals(cuts[0])) { //日语合并问题
                        return new Locale("ja");
                    } else if ("kr".equals(cuts[0])) {     //韩语
                        return new Locale("ko");
                    }
                    // Example: en gives Locale(en); en-us gives language en and country US;
                    // sr-latn-rs uses the third part as country and the second as variant.
                    if (cuts.length == 1) {
                        locale = new Locale(cuts[0], "");
                    } else if (cuts.length == 2) {
                        locale = new Locale(cuts[0], cuts[1]);
                    } else {
                        locale = new Locale(cuts[0], cuts[2], cuts[1]);
                    }
                } else {
                    // Unlike the empty-lang branch, the rewrites here are applied in sequence and
                    // the result falls through to the shared return.
                    locale = ContextHelper.getSystemLocale();
                    //...印尼语合并问题
                    if ("ids".equals(locale.getLanguage()) || "in".equals(locale.getLanguage())) {
                        locale = new Locale("id");
                    }
                    if ("jp".equals(locale.getLanguage())) { //日语合并问题
                        locale = new Locale("ja");
                    }
                    if ("kr".equals(locale.getLanguage())) { //韩语
                        locale = new Locale("ko");
                    }
                }
            }
        }
        return locale;
    }

    public static String getLanguageTag() {
        Locale locale = getLocale();

        // Example: Locale.TRADITIONAL_CHINESE gives zh-TW, returned as zh-tw; a locale without a
        // country gives only the language.
        StringBuilder languageTag = new StringBuilder(locale.getLanguage());
        if (!TextUtils.isEmpty(locale.getCountry())) {
            languageTag.append("-").append(locale.getCountry());
        }
        String language = languageTag.toString();

        return TextUtils.isEmpty(language) ? "" : language.toLowerCase();
    }

    public static String getEngineLanguage() {
        // Reads the SDK's own engine language, not the package service value used by getLocale,
        // and falls back to the computed tag when it is empty.
        String engine = PrivenixSdk.getInstance().getEngineLanguage();
        return TextUtils.isEmpty(engine) ? getLanguageTag() : engine;
    }

    public static String getLanguage() {
        String language = getLocale().getLanguage();
        return TextUtils.isEmpty(language) ? "" : language.toLowerCase();
    }

    public static String getCountry() {
        // Country is empty for language-only locales such as the rewritten id, ja and ko, so this
        // returns an empty string for them.
        String country = getLocale().getCountry();
        return TextUtils.isEmpty(country) ? "" : country.toLowerCase();
    }
}
