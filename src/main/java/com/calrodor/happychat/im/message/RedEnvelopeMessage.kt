/*
 * Carries one red envelope's details inside a chat message, all as strings, including money and
 * quantity. The constructor is private, so instances are made only through obtain.
 */
package com.calrodor.happychat.im.message

import io.rong.imlib.model.MessageContent

/**
 * Chat message of a red envelope that the server has created under envelopeId.
 */
class RedEnvelopeMessage private constructor(
    val envelopeId: String,
    val greetings: String,
    val money: String,
    val quantity: String,
    val senderId: String,
    val senderName: String,
    val senderPortrait: String
) : MessageContent() {
    companion object {
        /**
         * Lets Java callers write RedEnvelopeMessage.obtain(...).
         */
        @JvmStatic
        fun obtain(
            envelopeId: String, greetings: String, money: String, quantity: String,
            senderId: String, senderName: String, senderPortrait: String
        ) = RedEnvelopeMessage(envelopeId, greetings, money, quantity, senderId, senderName, senderPortrait)
    }
}
