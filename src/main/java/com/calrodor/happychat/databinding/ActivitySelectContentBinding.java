/*
 * Binds activity_select_content, whose root is itself the content FrameLayout, so getRoot and
 * flContentFragment return the same view. bind does no child lookups, so it fails only on a null
 * root or one that is not a FrameLayout.
 */
package com.calrodor.happychat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calrodor.happychat.R;

public final class ActivitySelectContentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout flContentFragment;

    private ActivitySelectContentBinding(@NonNull FrameLayout rootView,
                                         @NonNull FrameLayout flContentFragment) {
        this.rootView = rootView;
        this.flContentFragment = flContentFragment;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySelectContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelectContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params. The root is added separately, which needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_select_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySelectContentBinding bind(@NonNull View rootView) {
        // Casting null succeeds in Java, so without this check a null root would yield a binding
        // whose views are null instead of failing here.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The fragment container is the root view itself, not a child found by id.
        FrameLayout flContentFragment = (FrameLayout) rootView;

        return new ActivitySelectContentBinding((FrameLayout) rootView,
                flContentFragment);
    }
}
