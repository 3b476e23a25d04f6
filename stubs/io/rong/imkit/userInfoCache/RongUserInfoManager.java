// Stand-in for the RongCloud IM kit: the in-memory cache of user infos.
package io.rong.imkit.userInfoCache;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.model.UserInfo;

public class RongUserInfoManager {
    private static final RongUserInfoManager instance = new RongUserInfoManager();
    private final Map<String, UserInfo> cache = new HashMap<>();

    public static RongUserInfoManager getInstance() {
        return instance;
    }

    public void refreshUserInfoCache(UserInfo info) {
        cache.put(info.getUserId(), info);
    }

    /** The cached user info, or null while it is not cached. */
    public UserInfo getUserInfo(String userId) {
        return cache.get(userId);
    }
}
