/*
 * Formats prices to at most two decimals and picks the amount and currency reported by the store,
 * falling back to the configured ones.
 */
package com.dc.angry.utils.common;

import android.text.TextUtils;

import com.dc.angry.base.arch.tuple.Tuple2;

import java.math.BigDecimal;

/**
 * 功能描述：价格
 */
public final class PriceUtil {

    private PriceUtil() {
    }

    /** 去掉多余的 0，最多两位小数：12.50 -> "12.5"，3.0 -> "3" */
    public static String price(double amount) {
        // stripTrailingZeros can yield exponent form, for example 100 becomes 1E+2, and
        // toPlainString turns it back into "100".
        return new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** 实付金额与币种：商店返回的金额 / 币种优先，缺失时用配置的 */
    public static Tuple2<String, String> amount(float configAmount, String remoteAmount, String configCurrency, String remoteCurrency) {
        String amount = remoteAmount;
        if (TextUtils.isEmpty(amount)) {
            amount = price(configAmount);
        } else {
            try {
                // parseDouble accepts "NaN" and "Infinity", which new BigDecimal rejects with
                // NumberFormatException, so those inputs also fall back to the configured amount.
                amount = price(Double.parseDouble(amount.trim()));
            } catch (NumberFormatException e) {
                amount = price(configAmount);
            }
        }
        String currency = TextUtils.isEmpty(remoteCurrency) ? configCurrency : remoteCurrency;
        return new Tuple2<>(amount, currency);
    }
}
