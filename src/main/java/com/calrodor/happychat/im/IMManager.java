package com.calrodor.happychat.im;

import com.calrodor.happychat.utils.common.AccountUtils;

/**
 * The app's side of the IM connection.
 */
public class IMManager {
    private static final IMManager instance = new IMManager();

    public static IMManager getInstance() {
        return instance;
    }

    /**
     * The logged-in user's id.
     */
    public String getCurrentId() {
        return AccountUtils.getUserId();
    }
}
