/*
 * Binds activity_set_servers: two EditTexts (et_im and et_rest) and an EaseTitleBar (title_bar)
 * under a LinearLayout root. bind checks the three ids in order and builds the instance only when
 * each lookup returns a view. The inflate overloads create the tree and route it through bind.
 */
package com.calrodor.happychat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calrodor.happychat.R;
import com.hyphenate.easeui.widget.EaseTitleBar;

public final class ActivitySetServersBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound from et_im. It is checked first, so its absence is the one failure that skips the
     * break below.
     */
    @NonNull
    public final EditText etIm;

    @NonNull
    public final EditText etRest;

    @NonNull
    public final EaseTitleBar titleBar;

    private ActivitySetServersBinding(@NonNull LinearLayout rootView,
                                      @NonNull EditText etIm, @NonNull EditText etRest,
                                      @NonNull EaseTitleBar titleBar) {
        this.rootView = rootView;
        this.etIm = etIm;
        this.etRest = etRest;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySetServersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySetServersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root the parent's layout params without
        // adding it. The addView below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_set_servers, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySetServersBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup overwrites id first, so the message names the first missing view. For
        // example, with et_im present and et_rest absent, the exception reports et_rest and
        // title_bar is not searched.
        missingId:
        {
            id = R.id.et_im;
            EditText etIm = rootView.findViewById(id);
            if (etIm != null) {
                id = R.id.et_rest;
                EditText etRest = rootView.findViewById(id);
                if (etRest != null) {
                    id = R.id.title_bar;
                    // The EaseTitleBar type comes from the easeui library. A title_bar view of
                    // another class fails with ClassCastException on this assignment.
                    EaseTitleBar titleBar = rootView.findViewById(id);
                    if (titleBar != null) {
                        // Throws ClassCastException if the root is not a LinearLayout.
                        return new ActivitySetServersBinding((LinearLayout) rootView,
                                etIm, etRest, titleBar);
                    }
                }
                break missingId;
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
