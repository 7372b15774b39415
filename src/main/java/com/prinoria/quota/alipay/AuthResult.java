/*
 * Holds the outcome of an authorization call. The constructor reads resultStatus directly and
 * scans the result string for the two codes, and the getters only return what it found.
 */
package com.prinoria.quota.alipay;

import java.util.Map;

/**
 * 授权调用返回的结果。result 形如 result_code="200"&auth_code="xxx"&...，
 * 从中取出 result_code 与 auth_code。
 */
public class AuthResult {

    private String resultStatus;
    private String resultCode;
    private String authCode;

    /**
     * @param removeQuotes 是否去掉值两边的引号
     */
    public AuthResult(Map<String, String> rawResult, boolean removeQuotes) {
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        // With no result string, both codes stay null while resultStatus is still kept.
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            // Splits at the first '=' only, so a value that contains '=' stays whole. A pair with
            // no '=' is skipped.
            int index = pair.indexOf('=');
            if (index < 0) {
                continue;
            }
            String key = pair.substring(0, index);
            String value = pair.substring(index + 1);
            // Example: with removeQuotes, "\"200\"" becomes 200. A lone quote character is left as
            // it is, because the length must be at least 2.
            if (removeQuotes && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            // Other keys are ignored, and a repeated key keeps its last value.
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
