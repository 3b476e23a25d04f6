// Stand-in for the RongCloud IM SDK (not on Maven Central, and it needs its cloud): conversation types only.
package io.rong.imlib.model

class Conversation {
    enum class ConversationType(val value: Int) {
        PRIVATE(1), GROUP(3)
    }
}
