package com.calrodor.happychat.netkt.bean

class CommonBean {
    /** An answer whose data is empty. */
    class NullBean
}
