/*
 * Binds activity_select_loacationmap to three views under a LinearLayout root: a Baidu MapView
 * (main_bdmap), a ListView (main_pois) and a RelativeLayout (main_top_RL). bind checks the ids in
 * that order and constructs the binding only when all three are present. inflate creates the tree
 * from the layout resource and defers to bind.
 */
package com.calrodor.happychat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calrodor.happychat.R;
import com.baidu.mapapi.map.MapView;

public final class ActivitySelectLoacationmapBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MapView mainBdmap;

    @NonNull
    public final ListView mainPois;

    @NonNull
    public final RelativeLayout mainTopRL;

    private ActivitySelectLoacationmapBinding(@NonNull LinearLayout rootView,
                                              @NonNull MapView mainBdmap, @NonNull ListView mainPois,
                                              @NonNull RelativeLayout mainTopRL) {
        this.rootView = rootView;
        this.mainBdmap = mainBdmap;
        this.mainPois = mainPois;
        this.mainTopRL = mainTopRL;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySelectLoacationmapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelectLoacationmapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only for layout params. The manual addView below requires a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_select_loacationmap, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySelectLoacationmapBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before each lookup. A tree lacking both main_pois and main_top_RL
        // therefore reports main_pois, the first missing one, and never looks up main_top_RL.
        missingId:
        {
            id = R.id.main_bdmap;
            MapView mainBdmap = rootView.findViewById(id);
            if (mainBdmap != null) {
                id = R.id.main_pois;
                ListView mainPois = rootView.findViewById(id);
                if (mainPois != null) {
                    id = R.id.main_top_RL;
                    RelativeLayout mainTopRL = rootView.findViewById(id);
                    if (mainTopRL != null) {
                        return new ActivitySelectLoacationmapBinding((LinearLayout) rootView,
                                mainBdmap, mainPois, mainTopRL);
                    }
                }
                // Reached when the map view exists but main_pois or main_top_RL does not. A
                // missing main_bdmap exits the block without passing here.
                break missingId;
            }
        }
        // Turns the numeric id left by the failed lookup into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
