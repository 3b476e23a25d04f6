/*
 * Binds activity_supported_banks, holding a single ImageView (iv_supported_banks) under a
 * ConstraintLayout root. bind performs one lookup and either builds the binding or throws naming
 * that id. inflate creates the tree and passes it to bind.
 */
package com.calrodor.happychat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calrodor.happychat.R;

public final class ActivitySupportedBanksBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivSupportedBanks;

    private ActivitySupportedBanksBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull ImageView ivSupportedBanks) {
        this.rootView = rootView;
        this.ivSupportedBanks = ivSupportedBanks;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySupportedBanksBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySupportedBanksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params. The manual addView requires a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_supported_banks, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySupportedBanksBinding bind(@NonNull View rootView) {
        int id;
        // With only one lookup there is no break. A missing iv_supported_banks falls off the end
        // of the block, with id still holding R.id.iv_supported_banks, for use by the throw.
        missingId:
        {
            id = R.id.iv_supported_banks;
            ImageView ivSupportedBanks = rootView.findViewById(id);
            if (ivSupportedBanks != null) {
                // Throws ClassCastException if the root is not a ConstraintLayout.
                return new ActivitySupportedBanksBinding((ConstraintLayout) rootView,
                        ivSupportedBanks);
            }
        }
        // The resource name of the single required id becomes part of the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
