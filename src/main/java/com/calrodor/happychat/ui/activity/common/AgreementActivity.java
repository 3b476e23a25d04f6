/*
 * Chooses one title and content pair from the agreementType extra, then shows the content as HTML
 * in a WebView added to the layout's container.
 */
package com.calrodor.happychat.ui.activity.common;

import android.os.Bundle;
import android.webkit.WebView;

import com.calrodor.happychat.R;
import com.calrodor.happychat.databinding.ActivityTermsBinding;
import com.calrodor.happychat.ui.BaseActivity;

/**
 * Shows the user agreement (agreementType 0) or the privacy policy (agreementType 2).
 */
public class AgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTermsBinding binding = ActivityTermsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Any value other than 2, including a missing extra, gives the user agreement.
        boolean isPrivacy = getIntent().getIntExtra("agreementType", 0) == 2;
        binding.textPrivacyTitle.setText(isPrivacy ? R.string.agreement_privacy_title : R.string.agreement_user_title);
        // The WebView is created in code rather than in the layout, and it is added to the
        // container once its content is loaded.
        WebView webView = new WebView(this);
        String content = getString(isPrivacy ? R.string.agreement_privacy_content : R.string.agreement_user_content);
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        binding.webViewContainer.addView(webView);
    }
}
