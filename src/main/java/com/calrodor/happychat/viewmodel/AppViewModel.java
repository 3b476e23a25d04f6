/*
 * Checks the app server for a newer Android release and reports the answer through LiveData.
 * getHasNewVersion starts an asynchronous Retrofit call and returns its LiveData at once, so
 * callers must observe it rather than read the value straight away. The callbacks later set
 * SUCCESS or ERROR. The installed versionName comes from the PackageManager, and compareVersion
 * compares it with the server's version one number at a time.
 */
package com.calrodor.happychat.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.calrodor.happychat.model.Resource;
import com.calrodor.happychat.model.ResultLapu;
import com.calrodor.happychat.model.VersionInfo;
import com.calrodor.happychat.netkt.apiservice.AppService;
import com.calrodor.happychat.netkt.client.RetrofitClientKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppViewModel extends AndroidViewModel {

    public AppViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Asks the app server for the latest Android version: SUCCESS with it when it is newer than the
     * installed one, SUCCESS with null when not, ERROR when the request fails.
     */
    public LiveData<Resource<VersionInfo.AndroidVersion>> getHasNewVersion() {
        // Each call makes a fresh LiveData and its own request, and the value stays null until the
        // response or the failure arrives.
        MutableLiveData<Resource<VersionInfo.AndroidVersion>> result = new MutableLiveData<>();
        RetrofitClientKt.getInstance().create(AppService.class).getVersion().enqueue(new Callback<ResultLapu<VersionInfo>>() {
            @Override
            public void onResponse(Call<ResultLapu<VersionInfo>> call, Response<ResultLapu<VersionInfo>> response) {
                ResultLapu<VersionInfo> lapu = response.body();
                // Retrofit gives a null body for non-2xx answers, and the HTTP reason phrase is
                // reported then; a body the server marked unsuccessful reports its info text
                // instead.
                if (lapu == null || !lapu.isSuccess()) {
                    result.setValue(Resource.error(lapu == null ? response.message() : lapu.getInfo(), null));
                    return;
                }
                // No data or no android entry counts as nothing newer, not as an error.
                VersionInfo.AndroidVersion android = lapu.getData() == null ? null : lapu.getData().getAndroid();
                // For example, server 1.0.1 against installed 1.0.0 compares to 1 and gives the
                // entry, while server 1.0.0 or 0.9.9 give null.
                boolean isNewer = android != null && compareVersion(android.getVersion(), getVersionName()) > 0;
                result.setValue(Resource.success(isNewer ? android : null));
            }

            @Override
            public void onFailure(Call<ResultLapu<VersionInfo>> call, Throwable t) {
                // Transport failures, such as a refused connection, report the throwable's
                // message.
                result.setValue(Resource.error(t.getMessage(), null));
            }
        });
        return result;
    }

    private String getVersionName() {
        try {
            return getApplication().getPackageManager().getPackageInfo(getApplication().getPackageName(), 0).versionName;
        } catch (Exception e) {
            // If the package info can't be read, "0" is used, so any server version above zero,
            // such as "1.0.1", counts as newer.
            return "0";
        }
    }

    /**
     * Compares versions number by number, e.g. 1.10.0 is newer than 1.9.2; a missing number counts as 0.
     */
    private static int compareVersion(String v1, String v2) {
        // split takes a regex, so the dot is escaped; Integer.parseInt throws
        // NumberFormatException on any part that isn't a plain integer.
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        // Example: "1.2" against "1.2.0" runs three steps, the missing third number reads as 0,
        // and the result is 0 (equal).
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }
}
