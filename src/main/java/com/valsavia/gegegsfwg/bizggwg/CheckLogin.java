/*
 * Treats a non-null UserDb.get() as logged in; otherwise it opens LoginActivity and returns false
 * at once, without waiting for the login result.
 */
package com.valsavia.gegegsfwg.bizggwg;

import com.blankj.utilcode.util.ActivityUtils;
import com.valsavia.activity.LoginActivity;
import com.valsavia.activity.bean.LocalUserBean;
import com.valsavia.gegegsfwg.db.UserDb;

public class CheckLogin {
    // 判断是否登录，如果没登录跳转到登录页面
    // true 表示已经登录，false 表示未登录

    public static boolean isLoginAndIfNotGoToLogin() {
        final LocalUserBean mUserFromDb = UserDb.get();
        boolean isLogin = mUserFromDb != null;
        if (!isLogin) {
            ActivityUtils.startActivity(LoginActivity.class);
        }

        return isLogin;
    }
}
