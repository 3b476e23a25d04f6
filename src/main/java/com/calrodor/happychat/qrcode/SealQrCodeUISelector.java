package com.calrodor.happychat.qrcode;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.calrodor.happychat.model.Resource;

/**
 * Opens the screen a scanned or received link leads to.
 */
public class SealQrCodeUISelector {
    private final Context context;

    public SealQrCodeUISelector(Context context) {
        this.context = context;
    }

    /**
     * An http or https link opens in the browser and gives SUCCESS; any other link gives ERROR.
     */
    public LiveData<Resource<String>> handleUri(String uri) {
        MutableLiveData<Resource<String>> result = new MutableLiveData<>(Resource.loading(uri));
        String scheme = Uri.parse(uri).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
            result.setValue(Resource.success(uri));
        } else {
            result.setValue(Resource.error("unsupported link", uri));
        }
        return result;
    }
}
