/*
 * Binds activity_select_chat_bg by looking up a RecyclerView (rl_bg_content) and a SettingItemView
 * (siv_album) under a LinearLayout root. Either inflate overload ends in bind, which builds the
 * instance only after both lookups succeed and otherwise throws, naming the missing id.
 */
package com.calrodor.happychat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calrodor.happychat.R;
import com.calrodor.happychat.ui.view.SettingItemView;

public final class ActivitySelectChatBgBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rlBgContent;

    @NonNull
    public final SettingItemView sivAlbum;

    private ActivitySelectChatBgBinding(@NonNull LinearLayout rootView,
                                        @NonNull RecyclerView rlBgContent, @NonNull SettingItemView sivAlbum) {
        this.rootView = rootView;
        this.rlBgContent = rlBgContent;
        this.sivAlbum = sivAlbum;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySelectChatBgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelectChatBgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only provides layout params here. Attaching happens on the next lines, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_select_chat_bg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySelectChatBgBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets both failure paths reach one throw while id still holds the
        // failed lookup. A missing rl_bg_content leaves the block normally, and a missing
        // siv_album leaves by the break.
        missingId:
        {
            id = R.id.rl_bg_content;
            RecyclerView rlBgContent = rootView.findViewById(id);
            if (rlBgContent != null) {
                id = R.id.siv_album;
                SettingItemView sivAlbum = rootView.findViewById(id);
                if (sivAlbum != null) {
                    // Throws ClassCastException if the root is not a LinearLayout.
                    return new ActivitySelectChatBgBinding((LinearLayout) rootView,
                            rlBgContent, sivAlbum);
                }
                break missingId;
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
