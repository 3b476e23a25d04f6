// Stand-in for the RongCloud IM SDK: a message is its conversation and its content.
package io.rong.imlib.model

abstract class MessageContent

class Message private constructor(
    val targetId: String,
    val conversationType: Conversation.ConversationType,
    val content: MessageContent
) {
    companion object {
        @JvmStatic
        fun obtain(targetId: String, type: Conversation.ConversationType, content: MessageContent) =
            Message(targetId, type, content)
    }
}

class UserInfo(val userId: String, val name: String, val portraitUri: android.net.Uri?)
