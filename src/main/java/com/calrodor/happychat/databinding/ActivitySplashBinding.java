/*
 * Binds activity_splash to five views under a ConstraintLayout root: a Button (btn_enter), two
 * ImageViews (imageView2 and imageView3) and two TextViews (textView6 and tv_tips). bind checks
 * the ids in that order and returns a binding only when every one is present. The inflate
 * overloads create the view tree from the layout resource and pass its root to bind, so fields are
 * non-null on any instance.
 */
package com.calrodor.happychat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calrodor.happychat.R;

public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Bound from btn_enter, the first id checked. Its absence is reported without any other
     * lookup.
     */
    @NonNull
    public final Button btnEnter;

    /**
     * The field names mirror the layout ids imageView2, imageView3 and textView6 exactly; renaming
     * an id renames the field.
     */
    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final TextView textView6;

    @NonNull
    public final TextView tvTips;

    /**
     * Private, so the only way to obtain an instance is bind, which passes the views in this
     * order.
     */
    private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnEnter,
                                  @NonNull ImageView imageView2, @NonNull ImageView imageView3,
                                  @NonNull TextView textView6, @NonNull TextView tvTips) {
        this.rootView = rootView;
        this.btnEnter = btnEnter;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.textView6 = textView6;
        this.tvTips = tvTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only lends layout params to the root. The root is added afterwards, so
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        int id;
        // Because id is set before each lookup, the first absent view names the exception. With
        // btn_enter and imageView2 present but imageView3 missing, the message names imageView3
        // and textView6 is never searched.
        missingId:
        {
            id = R.id.btn_enter;
            Button btnEnter = rootView.findViewById(id);
            if (btnEnter != null) {
                id = R.id.imageView2;
                ImageView imageView2 = rootView.findViewById(id);
                if (imageView2 != null) {
                    id = R.id.imageView3;
                    ImageView imageView3 = rootView.findViewById(id);
                    if (imageView3 != null) {
                        id = R.id.textView6;
                        TextView textView6 = rootView.findViewById(id);
                        if (textView6 != null) {
                            id = R.id.tv_tips;
                            TextView tvTips = rootView.findViewById(id);
                            if (tvTips != null) {
                                // The root cast throws ClassCastException if the layout's root is
                                // not a ConstraintLayout.
                                return new ActivitySplashBinding((ConstraintLayout) rootView, btnEnter,
                                        imageView2, imageView3, textView6, tvTips);
                            }
                        }
                    }
                }
                // Taken when btn_enter was found but a later view was not. A missing btn_enter
                // exits the block normally.
                break missingId;
            }
        }
        // Resolves the id of the failed lookup to its resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
