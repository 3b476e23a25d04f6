/*
 * Ties the dialog_bankcard layout to typed fields. inflate builds the view tree and passes it to
 * bind. bind looks up each required child by id and returns a binding that holds all of them, or
 * throws with the first id it could not find. Callers reach the views through the final fields,
 * and getRoot gives the view to show.
 */
package com.calrodor.happychat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calrodor.happychat.R;

/**
 * Typed references for dialog_bankcard: the close button, the operation name and amount, the card list and
 * the confirm text, under a LinearLayout root. All five views are required.
 */
public final class DialogBankcardBinding implements ViewBinding {
    /**
     * Kept private and final, so getRoot is the only way to reach the inflated root.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnClose;

    @NonNull
    public final RecyclerView rvBankcardList;

    @NonNull
    public final TextView tvAmount;

    @NonNull
    public final TextView tvOperationName;

    @NonNull
    public final TextView tvRecharge;

    /**
     * Private, so a binding can only come from bind, after every view has been found.
     */
    private DialogBankcardBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose,
                                  @NonNull RecyclerView rvBankcardList, @NonNull TextView tvAmount,
                                  @NonNull TextView tvOperationName, @NonNull TextView tvRecharge) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.rvBankcardList = rvBankcardList;
        this.tvAmount = tvAmount;
        this.tvOperationName = tvOperationName;
        this.tvRecharge = tvRecharge;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and without attaching.
     */
    @NonNull
    public static DialogBankcardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBankcardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here, so bind always gets the layout's own root rather than the
        // parent. Attaching is then done by hand, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_bankcard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBankcardBinding bind(@NonNull View rootView) {
        // The five ids are checked in field order; the first missing one is named in the exception.
        int id;
        // The block can be left in two ways: by the break, or by reaching its end when btn_close
        // is missing. Either way control lands on the throw below, with id still holding the
        // lookup that failed.
        missingId:
        {
            id = R.id.btn_close;
            TextView btnClose = rootView.findViewById(id);
            if (btnClose != null) {
                id = R.id.rv_bankcard_list;
                RecyclerView rvBankcardList = rootView.findViewById(id);
                if (rvBankcardList != null) {
                    id = R.id.tv_amount;
                    TextView tvAmount = rootView.findViewById(id);
                    if (tvAmount != null) {
                        id = R.id.tv_operation_name;
                        TextView tvOperationName = rootView.findViewById(id);
                        if (tvOperationName != null) {
                            id = R.id.tv_recharge;
                            TextView tvRecharge = rootView.findViewById(id);
                            if (tvRecharge != null) {
                                // Throws ClassCastException if the layout root is not a LinearLayout.
                                return new DialogBankcardBinding((LinearLayout) rootView, btnClose,
                                        rvBankcardList, tvAmount, tvOperationName, tvRecharge);
                            }
                        }
                    }
                }
                // Reached only when btn_close was found but a later id was not; for example, a
                // missing tv_amount leaves id at R.id.tv_amount.
                break missingId;
            }
        }
        // getResourceName returns the package:type/entry form, so the message reads like "Missing
        // required view with ID: com.calrodor.happychat:id/tv_amount".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
