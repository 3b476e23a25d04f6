// Stand-in for the RongCloud IM SDK: the send callbacks and error codes.
package io.rong.imlib

import io.rong.imlib.model.Message

interface IRongCallback {
    interface ISendMediaMessageCallback {
        fun onAttached(message: Message)
        fun onProgress(message: Message, progress: Int)
        fun onSuccess(message: Message)
        fun onError(message: Message, errorCode: RongIMClient.ErrorCode)
        fun onCanceled(message: Message)
    }
}

class RongIMClient {
    enum class ErrorCode { UNKNOWN }
}
