/*
 * Pulls resultStatus and result out of a semicolon-separated key={value} string. Both stay null
 * for null or empty input, and each stays null when its key is absent.
 */
package com.fenvibex.mobile.util;

import android.text.TextUtils;

/**
 * 支付宝支付结果，解析 resultStatus={..};memo={..};result={..}
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        resultStatus = getValue(rawResult, "resultStatus");
        result = getValue(rawResult, "result");
    }

    /**
     * Takes the text between "key={" and the "}" that ends the field (before ";" or at the end).
     */
    private static String getValue(String content, String key) {
        String prefix = key + "={";
        // A key counts only at the start or right after ";" and with "={" attached, so a search
        // for "result" skips "resultStatus={".
        int start = content.startsWith(prefix) ? 0 : content.indexOf(";" + prefix);
        if (start < 0) {
            return null;
        }
        start = content.indexOf(prefix, start) + prefix.length();
        // E.g. in "resultStatus={x};memo={};result={ab}", resultStatus ends at the first "};" and
        // gives "x". result is the last field, has no "};" after it, and ends at the final "}",
        // giving "ab". An empty value such as memo's gives "".
        int end = content.indexOf("};", start);
        if (end < 0) {
            end = content.lastIndexOf("}");
        }
        return end < start ? null : content.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
