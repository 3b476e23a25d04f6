/*
 * Shows short toasts; the overloads without a context use the application context.
 */
package com.calrodor.happychat.utils.common;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.calrodor.happychat.App;

public class ToastUtils {
    public static void showToast(String msg) {
        showToast(App.getContext(), msg);
    }

    public static void showToast(@StringRes int resId) {
        // An id that isn't a string resource makes getString throw Resources.NotFoundException.
        showToast(App.getContext(), App.getContext().getString(resId));
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
