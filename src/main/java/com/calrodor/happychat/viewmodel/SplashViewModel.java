/*
 * Reports once whether a login token is stored, so the splash can choose its route; an absent or
 * empty token gives false.
 */
package com.calrodor.happychat.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calrodor.happychat.utils.common.AccountUtils;

public class SplashViewModel extends ViewModel {
    /**
     * True when a login is stored.
     */
    public LiveData<Boolean> getAutoLoginResult() {
        return new MutableLiveData<>(!TextUtils.isEmpty(AccountUtils.getUserToken()));
    }
}
