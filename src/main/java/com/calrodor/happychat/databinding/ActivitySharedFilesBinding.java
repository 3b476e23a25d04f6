/*
 * Binds activity_shared_files: a ListView (list_view), a ProgressBar (pb_load_more) and a
 * SwipeRefreshLayout (swipe_layout) under a LinearLayout root. bind searches the root for each id
 * in that order and constructs the binding only when all three are found, otherwise throwing with
 * the first missing id. Both inflate overloads build the tree and finish in bind.
 */
package com.calrodor.happychat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.calrodor.happychat.R;

public final class ActivitySharedFilesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Looked up by list_view. findViewById searches the root and its descendants, so the list may
     * sit inside swipeLayout.
     */
    @NonNull
    public final ListView listView;

    @NonNull
    public final ProgressBar pbLoadMore;

    @NonNull
    public final SwipeRefreshLayout swipeLayout;

    private ActivitySharedFilesBinding(@NonNull LinearLayout rootView,
                                       @NonNull ListView listView, @NonNull ProgressBar pbLoadMore,
                                       @NonNull SwipeRefreshLayout swipeLayout) {
        this.rootView = rootView;
        this.listView = listView;
        this.pbLoadMore = pbLoadMore;
        this.swipeLayout = swipeLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySharedFilesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySharedFilesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater receives parent only for layout params. Attachment is manual, which makes a
        // non-null parent necessary when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_shared_files, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySharedFilesBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress. If list_view is found but pb_load_more is not, id
        // still equals R.id.pb_load_more when control reaches the throw.
        missingId:
        {
            id = R.id.list_view;
            ListView listView = rootView.findViewById(id);
            if (listView != null) {
                id = R.id.pb_load_more;
                ProgressBar pbLoadMore = rootView.findViewById(id);
                if (pbLoadMore != null) {
                    id = R.id.swipe_layout;
                    SwipeRefreshLayout swipeLayout = rootView.findViewById(id);
                    if (swipeLayout != null) {
                        return new ActivitySharedFilesBinding((LinearLayout) rootView,
                                listView, pbLoadMore, swipeLayout);
                    }
                }
                // Reached when list_view exists but a later view is missing. A missing list_view
                // leaves the block without this break.
                break missingId;
            }
        }
        // Converts the failing numeric id into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
