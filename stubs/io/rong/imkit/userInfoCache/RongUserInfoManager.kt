// Stand-in for the RongCloud IM kit: the in-memory cache of user infos.
package io.rong.imkit.userInfoCache

import io.rong.imlib.model.UserInfo

class RongUserInfoManager private constructor() {
    private val cache = HashMap<String, UserInfo>()

    fun refreshUserInfoCache(info: UserInfo) {
        cache[info.userId] = info
    }

    fun getUserInfo(userId: String): UserInfo = cache.getValue(userId)

    companion object {
        private val instance = RongUserInfoManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
