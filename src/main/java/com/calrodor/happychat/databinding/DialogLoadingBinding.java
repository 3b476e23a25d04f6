/*
 * Binds the dialog_loading layout to a typed field. inflate builds the tree, and bind looks up the
 * one spinner by id and returns a binding, or throws with the missing id.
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
import com.github.ybq.android.spinkit.SpinKitView;

/**
 * Typed reference for dialog_loading: the spinner under a FrameLayout root.
 */
public final class DialogLoadingBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final SpinKitView spinKit;

    private DialogLoadingBinding(@NonNull FrameLayout rootView, @NonNull SpinKitView spinKit) {
        this.rootView = rootView;
        this.spinKit = spinKit;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation, so bind receives the layout root; a true attachToParent
        // with a null parent fails at addView.
        View root = inflater.inflate(R.layout.dialog_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLoadingBinding bind(@NonNull View rootView) {
        int id;
        // With one required view, the block is left only by the break when spin_kit is missing,
        // which keeps id set for the message below.
        missingId:
        {
            id = R.id.spin_kit;
            SpinKitView spinKit = rootView.findViewById(id);
            if (spinKit == null) {
                break missingId;
            }
            // Throws ClassCastException if the layout root is not a FrameLayout.
            return new DialogLoadingBinding((FrameLayout) rootView, spinKit);
        }
        // For example, the message becomes "Missing required view with ID:
        // com.calrodor.happychat:id/spin_kit".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
