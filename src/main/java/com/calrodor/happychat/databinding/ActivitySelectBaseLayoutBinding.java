/*
 * Wraps the inflated activity_select_base_layout tree in typed references: the RelativeLayout
 * root, the FrameLayout with id fl_fragment_container, and a child binding built from the
 * select_bottom_layout view. Both inflate overloads end in bind, the only place an instance is
 * constructed, so an instance exists only when both views were found.
 */
package com.calrodor.happychat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calrodor.happychat.R;

public final class ActivitySelectBaseLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout flFragmentContainer;

    @NonNull
    public final SelectBottomLayoutBinding selectBottomLayout;

    private ActivitySelectBaseLayoutBinding(@NonNull RelativeLayout rootView,
                                            @NonNull FrameLayout flFragmentContainer, @NonNull SelectBottomLayoutBinding selectBottomLayout) {
        this.rootView = rootView;
        this.flFragmentContainer = flFragmentContainer;
        this.selectBottomLayout = selectBottomLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySelectBaseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelectBaseLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so it can supply layout params for the root. Attaching is done by
        // hand below, so attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_select_base_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySelectBaseLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so the exception names the first view that is
        // absent. For example, if fl_fragment_container is present but select_bottom_layout is
        // not, the message names select_bottom_layout.
        missingId:
        {
            id = R.id.fl_fragment_container;
            FrameLayout flFragmentContainer = rootView.findViewById(id);
            if (flFragmentContainer != null) {
                id = R.id.select_bottom_layout;
                View selectBottomLayout = rootView.findViewById(id);
                if (selectBottomLayout != null) {
                    // The found view goes through SelectBottomLayoutBinding.bind, so that
                    // binding's own checks also run while this one binds.
                    SelectBottomLayoutBinding binding_selectBottomLayout = SelectBottomLayoutBinding.bind(selectBottomLayout);
                    // The cast throws ClassCastException when rootView is not a RelativeLayout.
                    return new ActivitySelectBaseLayoutBinding((RelativeLayout) rootView,
                            flFragmentContainer, binding_selectBottomLayout);
                }
                break missingId;
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
