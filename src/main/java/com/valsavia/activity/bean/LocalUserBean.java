/*
 * Immutable record of the logged-in user's id, name and token, kept Serializable so it can be
 * stored.
 */
package com.valsavia.activity.bean;

import java.io.Serializable;

// 本地保存的登录用户
public class LocalUserBean implements Serializable {
    private int user_id;
    private String username;
    private String token;

    public LocalUserBean(int user_id, String username, String token) {
        this.user_id = user_id;
        this.username = username;
        this.token = token;
    }

    /**
     * Leaves user_id at its default of 0, the same value an id of 0 would have.
     */
    public LocalUserBean(String username, String token) {
        this.username = username;
        this.token = token;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }
}
