/*
 * Usernames are checked only against the mobile pattern.
 */
package com.valsavia.activity.util;

import java.util.regex.Pattern;

/**
 * 账号校验, 用户名就是手机号
 */
public class AccountValidatorUtil {
    /**
     * Eleven digits: a 1, then 3 to 9, then nine more; "15912345678" matches, while "10912345678"
     * and any ten-digit input do not.
     */
    private static final String REGEX_MOBILE = "^1[3-9]\\d{9}$";

    public static boolean isUsername(String username) {
        return isMobile(username);
    }

    public static boolean isMobile(String mobile) {
        // Null returns false instead of throwing.
        return mobile != null && Pattern.matches(REGEX_MOBILE, mobile);
    }
}
