package com.calrodor.happychat.utils.common;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

public class CommonUtils {
    /**
     * The installed versionCode, or 0 when the package can't be read.
     */
    public static long getAppVersionCode(Context context) {
        try {
            return PackageInfoCompat.getLongVersionCode(context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * True only the first time it is asked after install.
     */
    public static boolean isFirstRun() {
        boolean firstRun = SPUtils.getInstance().getBoolean("is_first_run", true);
        if (firstRun) {
            SPUtils.getInstance().put("is_first_run", false);
        }
        return firstRun;
    }
}
