/*
 * Wraps the bottom bar's inflated root view in a typed binding; both inflate overloads inflate the
 * layout and then hand the root to bind, which casts it to LinearLayout.
 */
package com.calrodor.happychat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calrodor.happychat.R;

/**
 * Typed reference for select_bottom_layout, the bottom bar included by activity_select_base_layout. It has
 * no views of its own to look up, only its LinearLayout root.
 */
public final class SelectBottomLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private SelectBottomLayoutBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectBottomLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for its layout params, and the view is added by hand below;
        // attachToParent true with a null parent fails at parent.addView.
        View root = inflater.inflate(R.layout.select_bottom_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectBottomLayoutBinding bind(@NonNull View rootView) {
        // The @NonNull annotation is not enforced at run time, so Java callers passing null get
        // this named exception.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a LinearLayout throws ClassCastException here.
        return new SelectBottomLayoutBinding((LinearLayout) rootView);
    }
}
