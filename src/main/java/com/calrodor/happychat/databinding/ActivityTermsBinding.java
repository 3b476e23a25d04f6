/*
 * Binds activity_terms: a LinearLayout (layout_terms_title), a TextView (text_privacy_title) and a
 * FrameLayout (web_view_container) under a ConstraintLayout root. bind checks those ids in that
 * order, constructing the binding only when all are found and otherwise throwing with the first
 * missing id. The inflate overloads build the tree from the layout and end in bind.
 */
package com.calrodor.happychat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calrodor.happychat.R;

public final class ActivityTermsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout layoutTermsTitle;

    @NonNull
    public final TextView textPrivacyTitle;

    /**
     * Typed as a FrameLayout found by web_view_container. The binding holds only this container,
     * not any view placed inside it later.
     */
    @NonNull
    public final FrameLayout webViewContainer;

    private ActivityTermsBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull LinearLayout layoutTermsTitle, @NonNull TextView textPrivacyTitle,
                                 @NonNull FrameLayout webViewContainer) {
        this.rootView = rootView;
        this.layoutTermsTitle = layoutTermsTitle;
        this.textPrivacyTitle = textPrivacyTitle;
        this.webViewContainer = webViewContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while not attaching gives the root proper layout params. The addView
        // below needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_terms, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTermsBinding bind(@NonNull View rootView) {
        int id;
        // id changes before each lookup, so when layout_terms_title is present but
        // text_privacy_title is missing, the exception names text_privacy_title and
        // web_view_container is not searched.
        missingId:
        {
            id = R.id.layout_terms_title;
            LinearLayout layoutTermsTitle = rootView.findViewById(id);
            if (layoutTermsTitle != null) {
                id = R.id.text_privacy_title;
                TextView textPrivacyTitle = rootView.findViewById(id);
                if (textPrivacyTitle != null) {
                    id = R.id.web_view_container;
                    FrameLayout webViewContainer = rootView.findViewById(id);
                    if (webViewContainer != null) {
                        // The cast throws ClassCastException when the root view is not a
                        // ConstraintLayout.
                        return new ActivityTermsBinding((ConstraintLayout) rootView, layoutTermsTitle,
                                textPrivacyTitle, webViewContainer);
                    }
                }
                // Reached only after layout_terms_title was found and a later lookup failed. A
                // missing first view leaves the block normally.
                break missingId;
            }
        }
        // Turns the id of the failed lookup into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
