/*
 * Splash screen that decides where a launch goes. Each resume observes a version check, and a
 * forced update opens a download dialog. Otherwise it observes the auto-login result once and
 * passes it to check(). check() shows a privacy dialog when consent is missing or the stored app
 * version differs, and otherwise opens the main or login screen. A link URI from the launching
 * intent is kept in intentUri and, after a successful login, handed to the QR code UI selector.
 * onCreate must run before onResume, since initViewModel uses the view models created there.
 */
package com.calrodor.happychat.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.calrodor.happychat.R;
import com.calrodor.happychat.model.Resource;
import com.calrodor.happychat.model.Status;
import com.calrodor.happychat.model.VersionInfo;
import com.calrodor.happychat.qrcode.SealQrCodeUISelector;
import com.calrodor.happychat.ui.BaseActivity;
import com.calrodor.happychat.ui.activity.common.AgreementActivity;
import com.calrodor.happychat.ui.dialog.DownloadAppDialog;
import com.calrodor.happychat.ui.dialog.PrivacyDialog;
import com.calrodor.happychat.utils.NetworkUtils;
import com.calrodor.happychat.utils.common.CommonUtils;
import com.calrodor.happychat.utils.common.SPUtils;
import com.calrodor.happychat.utils.common.ToastUtils;
import com.calrodor.happychat.utils.log.SLog;
import com.calrodor.happychat.viewmodel.AppViewModel;
import com.calrodor.happychat.viewmodel.SplashViewModel;

public class SplashActivity extends BaseActivity {

    private static final String TAG = "SplashActivity";
    private AppViewModel appViewModel;
    private SplashViewModel splashViewModel;
    private SplashActivity mActivity;
    /**
     * Installed version code, read in check() and written by both privacy dialog buttons so that
     * consent is tied to this version.
     */
    private long currentVersionCode;
    /**
     * Version code saved when the privacy dialog was last answered; 0 when nothing was ever saved.
     */
    private long versionCode;
    /**
     * Login result held for the splash enter button; set only in the first-run branch of the
     * privacy dialog's enter handler.
     */
    private Boolean isToMain;
    private boolean isCheckPrivacy = false;
    /**
     * Set once the auto-login observer is registered, so repeated version results or resumes do
     * not register it again.
     */
    private boolean isLoginObserved = false;
    private String SP_VERSION_CODE = "sp_version_code";
    private String SP_PRIVACY = "sp_privacy";

    private TextView tvTips;
    private Button btnEnter;
    private Uri intentUri;

    /**
     * One dialog fragment kept for the activity and reused by every showDownloadDialog call.
     */
    DownloadAppDialog dialog = new DownloadAppDialog();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setStatusBarTransparent();
        // A second copy started from the launcher icon while the app's task already exists closes
        // at once, before any view is built, so the running task comes back instead of a new
        // splash flow.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        setContentView(R.layout.activity_splash);
        mActivity = this;

        // Kept for launchStartActivity and goToMain, which act differently when the launch carried
        // a link.
        Intent intent = getIntent();
        if (intent != null) {
            intentUri = intent.getData();
        }

        initView();
        initViewOnClick();
        appViewModel = new ViewModelProvider(this).get(AppViewModel.class);
        splashViewModel = new ViewModelProvider(this).get(SplashViewModel.class);
    }

    private void initView() {
        tvTips = findViewById(R.id.tv_tips);
        btnEnter = findViewById(R.id.btn_enter);
    }

    private void initViewOnClick() {
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network only a toast appears; the button stays visible and can be
                // pressed again.
                if (!NetworkUtils.isNetworkAvailable(mActivity)) {
                    ToastUtils.showToast("当前网络不可用");
                    return;
                }
                launchStartActivity(isToMain);
            }
        });
    }

    /**
     * The dialog shows when consent was never given or the saved version differs. For example,
     * saved 0 and installed 12 shows the dialog; saved 12 with consent true goes straight on.
     */
    private void check(Boolean isLoginSuccess) {
        currentVersionCode = CommonUtils.getAppVersionCode(this);
        versionCode = SPUtils.getInstance().getLong(SP_VERSION_CODE, 0L);
        isCheckPrivacy = SPUtils.getInstance().getBoolean(SP_PRIVACY, false);
        if (!isCheckPrivacy || versionCode != currentVersionCode) {
            showPrivacy(isLoginSuccess);
        } else {
            launchStartActivity(isLoginSuccess);
        }
    }

    private void showPrivacy(Boolean isLoginSuccess) {
        PrivacyDialog dialog = new PrivacyDialog(this);
        TextView tvPrivacyTips = dialog.findViewById(R.id.tv_privacy_tips);
        TextView btnExit = dialog.findViewById(R.id.btn_exit);
        TextView btnEnter = dialog.findViewById(R.id.btn_enter);

        dialog.show();

        String tipsStr = getResources().getString(R.string.privacy_tips);
        String tipsStr1 = getResources().getString(R.string.privacy_tips_key1);
        String tipsStr2 = getResources().getString(R.string.privacy_tips_key2);
        // Both key strings must occur inside the tips string, since these indexes are passed
        // straight to setSpan as span bounds.
        int start1 = tipsStr.indexOf(tipsStr1);
        int start2 = tipsStr.indexOf(tipsStr2);
        SpannableString spannableString = new SpannableString(tipsStr);

        // The colour, 18 dp size (true selects dip units) and click spans all cover the same two
        // ranges, so each key phrase reads as a link.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_border_main)), start1, start1 + tipsStr1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_border_main)), start2, start2 + tipsStr2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), start1, start1 + tipsStr1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), start2, start2 + tipsStr2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The first phrase opens AgreementActivity with agreementType 0, and the second with 2.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mActivity, AgreementActivity.class);
                intent.putExtra("agreementType", 0);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Turns off the default link underline, so the phrases are marked by colour and
                // size only.
                ds.setUnderlineText(false);
            }
        }, start1, start1 + tipsStr1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mActivity, AgreementActivity.class);
                intent.putExtra("agreementType", 2);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, start2, start2 + tipsStr2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // LinkMovementMethod is what lets ClickableSpan receive taps, and the transparent
        // highlight removes the tint on a pressed link.
        tvPrivacyTips.setHighlightColor(Color.TRANSPARENT);
        tvPrivacyTips.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivacyTips.setText(spannableString);

        // The width is taken from the real display metrics after show(). For example, 1080 px ×
        // 0.8 gives 864 px.
        DisplayMetrics dm = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getRealMetrics(dm);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (dm.widthPixels * 0.8);
        dialog.getWindow().setAttributes(params);

        // Exit saves the version with consent false, so the next launch shows the dialog again;
        // the splash then closes without going anywhere.
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SPUtils.getInstance().put(SP_VERSION_CODE, currentVersionCode);
                SPUtils.getInstance().put(SP_PRIVACY, false);
                finish();
            }
        });

        // Enter saves consent true for this version, so later launches skip the dialog until the
        // version code changes.
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SPUtils.getInstance().put(SP_VERSION_CODE, currentVersionCode);
                SPUtils.getInstance().put(SP_PRIVACY, true);

                // On first run the splash does not move on by itself; it shows the tips and an
                // enter button, and keeps the login result for that button. Later runs go on.
                if (CommonUtils.isFirstRun()) {
                    tvTips.setVisibility(View.VISIBLE);
                    // The qualifier is needed because the local dialog button named btnEnter hides
                    // the field.
                    SplashActivity.this.btnEnter.setVisibility(View.VISIBLE);
                    isToMain = isLoginSuccess;
                } else {
                    launchStartActivity(isLoginSuccess);
                }
            }
        });
    }

    /**
     * True opens the main screen. False opens login, and a pending link is dropped after a toast,
     * since goToLogin does not use intentUri.
     */
    private void launchStartActivity(Boolean isLoginSuccess) {
        if (isLoginSuccess) {
            goToMain();
        } else {
            if (intentUri != null) {
                ToastUtils.showToast(R.string.seal_qrcode_jump_without_login);
            }
            goToLogin();
        }
    }

    /**
     * 显示下载弹框
     */
    private void showDownloadDialog(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        dialog.setArguments(bundle);
        dialog.setCancelable(false);
        if (dialog.isAdded() && dialog.requireDialog().isShowing())
            dialog.dismiss();
        dialog.show(getSupportFragmentManager(), "download_dialog");
    }

    /**
     * 监听是否有新版本
     */
    private void initViewModel() {
        appViewModel.getHasNewVersion().observe(this, new Observer<Resource<VersionInfo.AndroidVersion>>() {
            @Override
            public void onChanged(Resource<VersionInfo.AndroidVersion> resource) {
                // Results that are not SUCCESS do nothing, so neither the update dialog nor
                // auto-login starts from them.
                if (resource.status == Status.SUCCESS) {
                    if (resource.data != null) {
                        Log.d(TAG, resource.data.getIs_force() + " " + resource.data.getVersion() + " " + resource.data.getUrl());
                        // Only is_force equal to 1 stops the flow; any other value goes on to
                        // login as if there were no update.
                        if (resource.data.getIs_force() == 1) {
                            ToastUtils.showToast("检测到新版本，请下载更新");
                            showDownloadDialog(resource.data.getUrl());
                            return;
                        }
                    }
                    // Auto-login is awaited only after a successful version check that does not
                    // force an update, and only once: a later resume repeats the version check alone.
                    if (isLoginObserved) {
                        return;
                    }
                    isLoginObserved = true;
                    splashViewModel.getAutoLoginResult().observe(mActivity, new Observer<Boolean>() {
                        @Override
                        public void onChanged(final Boolean isLoginSuccess) {
                            SLog.d("ss_auto", "result = " + isLoginSuccess);
                            check(isLoginSuccess);
                        }
                    });

                }
            }
        });
    }

    /**
     * With a link, the splash is not finished here; goWithUri keeps it alive as the observer's
     * owner until the link is handled.
     */
    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        if (intentUri != null) {
            goWithUri();
        } else {
            finish();
        }
    }

    private void goToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void goWithUri() {
        String uriString = intentUri.toString();
        SealQrCodeUISelector selector = new SealQrCodeUISelector(this);
        LiveData<Resource<String>> result = selector.handleUri(uriString);
        result.observe(this, new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> resource) {
                // The observer removes itself once the result leaves LOADING. The splash finishes
                // only on SUCCESS, so after an error it stays below the main screen.
                if (resource.status != Status.LOADING) {
                    result.removeObserver(this);
                }

                if (resource.status == Status.SUCCESS) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The version check, and after it auto-login, starts here, once onCreate has built the
        // views and view models; each resume checks the version again.
        initViewModel();
    }

}
