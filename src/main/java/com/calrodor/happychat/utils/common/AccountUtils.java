package com.calrodor.happychat.utils.common;

/**
 * The logged-in user's account, as stored in the settings; empty strings when nobody is logged in.
 */
public class AccountUtils {
    public static String getUserToken() {
        return SPUtils.getInstance().getString("user_token", "");
    }

    public static String getUserId() {
        return SPUtils.getInstance().getString("user_id", "");
    }

    public static String getNickname() {
        return SPUtils.getInstance().getString("user_nickname", "");
    }

    public static String getProfilePicture() {
        return SPUtils.getInstance().getString("user_profile_picture", "");
    }
}
