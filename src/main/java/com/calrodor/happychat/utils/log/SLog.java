/*
 * Forwards debug messages to Android's Log.d under the given tag.
 */
package com.calrodor.happychat.utils.log;

import android.util.Log;

public class SLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
