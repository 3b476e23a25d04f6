// Stand-in for the RongCloud IM kit (no cloud here): keeps each sent message under its conversation and
// reports success.
package io.rong.imkit

import io.rong.imlib.IRongCallback
import io.rong.imlib.model.Message

class RongIM private constructor() {
    /** Sent messages by "<conversation type>:<target id>". */
    val sentMessages = HashMap<String, MutableList<Message>>()

    fun sendMessage(message: Message, pushContent: String?, pushData: String?, callback: IRongCallback.ISendMediaMessageCallback?) {
        callback?.onAttached(message)
        sentMessages.getOrPut("${message.conversationType}:${message.targetId}") { ArrayList() }.add(message)
        callback?.onSuccess(message)
    }

    companion object {
        private val instance = RongIM()

        @JvmStatic
        fun getInstance() = instance
    }
}
