/*
 * Binds activity_send_red_envelope to thirteen typed views under a ConstraintLayout root: three
 * EditTexts, four LinearLayouts, a TitleBar, two TextViews and three plain Views. bind looks the
 * ids up one at a time in a fixed order, nesting each check inside the previous one, and only the
 * innermost branch constructs the binding. inflate builds the tree from the layout resource and
 * hands its root to bind, so an instance exists only with every field non-null.
 */
package com.calrodor.happychat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calrodor.happychat.R;
import com.hjq.bar.TitleBar;

public final class ActivitySendRedEnvelopeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Bound from et_content, the first id bind checks, so a layout without it fails before any
     * other lookup.
     */
    @NonNull
    public final EditText etContent;

    @NonNull
    public final EditText etMoney;

    @NonNull
    public final EditText etNum;

    @NonNull
    public final LinearLayout llBody;

    @NonNull
    public final LinearLayout llDirectItem;

    @NonNull
    public final LinearLayout llNum;

    @NonNull
    public final LinearLayout llZhufu;

    /**
     * Bound from the id toolbar but typed as the library TitleBar. A view with that id of another
     * class throws ClassCastException in bind.
     */
    @NonNull
    public final TitleBar toolbar;

    @NonNull
    public final TextView tvDirectName;

    @NonNull
    public final TextView tvSendRedEnvelope;

    /**
     * vDirectLine, vNum and vZhufu are typed only as View. Callers need a cast to use any subclass
     * methods.
     */
    @NonNull
    public final View vDirectLine;

    @NonNull
    public final View vNum;

    @NonNull
    public final View vZhufu;

    /**
     * Private, so instances come only from bind, which passes the views in exactly this parameter
     * order. Adding a view means changing this signature and the innermost constructor call
     * together.
     */
    private ActivitySendRedEnvelopeBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull EditText etContent, @NonNull EditText etMoney, @NonNull EditText etNum,
                                           @NonNull LinearLayout llBody, @NonNull LinearLayout llDirectItem,
                                           @NonNull LinearLayout llNum, @NonNull LinearLayout llZhufu, @NonNull TitleBar toolbar,
                                           @NonNull TextView tvDirectName, @NonNull TextView tvSendRedEnvelope, @NonNull View vDirectLine,
                                           @NonNull View vNum, @NonNull View vZhufu) {
        this.rootView = rootView;
        this.etContent = etContent;
        this.etMoney = etMoney;
        this.etNum = etNum;
        this.llBody = llBody;
        this.llDirectItem = llDirectItem;
        this.llNum = llNum;
        this.llZhufu = llZhufu;
        this.toolbar = toolbar;
        this.tvDirectName = tvDirectName;
        this.tvSendRedEnvelope = tvSendRedEnvelope;
        this.vDirectLine = vDirectLine;
        this.vNum = vNum;
        this.vZhufu = vZhufu;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySendRedEnvelopeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySendRedEnvelopeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params. Attaching is done by hand afterwards, so
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_send_red_envelope, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySendRedEnvelopeBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so the first missing view decides the message. If both
        // et_num and ll_zhufu are missing, bind stops at et_num with id equal to R.id.et_num;
        // ll_zhufu is never searched for.
        missingId:
        {
            id = R.id.et_content;
            EditText etContent = rootView.findViewById(id);
            if (etContent != null) {
                id = R.id.et_money;
                EditText etMoney = rootView.findViewById(id);
                if (etMoney != null) {
                    id = R.id.et_num;
                    EditText etNum = rootView.findViewById(id);
                    if (etNum != null) {
                        id = R.id.ll_body;
                        LinearLayout llBody = rootView.findViewById(id);
                        if (llBody != null) {
                            id = R.id.ll_direct_item;
                            LinearLayout llDirectItem = rootView.findViewById(id);
                            if (llDirectItem != null) {
                                id = R.id.ll_num;
                                LinearLayout llNum = rootView.findViewById(id);
                                if (llNum != null) {
                                    id = R.id.ll_zhufu;
                                    LinearLayout llZhufu = rootView.findViewById(id);
                                    if (llZhufu != null) {
                                        id = R.id.toolbar;
                                        // findViewById is generic, so the assignment inserts a
                                        // cast to TitleBar that fails with ClassCastException if
                                        // the toolbar id belongs to another view class. The same
                                        // holds for every typed lookup here.
                                        TitleBar toolbar = rootView.findViewById(id);
                                        if (toolbar != null) {
                                            id = R.id.tv_direct_name;
                                            TextView tvDirectName = rootView.findViewById(id);
                                            if (tvDirectName != null) {
                                                id = R.id.tv_send_red_envelope;
                                                TextView tvSendRedEnvelope = rootView.findViewById(id);
                                                if (tvSendRedEnvelope != null) {
                                                    id = R.id.v_direct_line;
                                                    View vDirectLine = rootView.findViewById(id);
                                                    if (vDirectLine != null) {
                                                        id = R.id.v_num;
                                                        View vNum = rootView.findViewById(id);
                                                        if (vNum != null) {
                                                            id = R.id.v_zhufu;
                                                            View vZhufu = rootView.findViewById(id);
                                                            if (vZhufu != null) {
                                                                // The root cast throws ClassCastException unless the
                                                                // layout's root is a ConstraintLayout.
                                                                return new ActivitySendRedEnvelopeBinding((ConstraintLayout) rootView,
                                                                        etContent, etMoney, etNum, llBody, llDirectItem, llNum, llZhufu, toolbar,
                                                                        tvDirectName, tvSendRedEnvelope, vDirectLine, vNum, vZhufu);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached by falling out of any nested check once et_content was found. A missing
                // et_content leaves the block normally instead.
                break missingId;
            }
        }
        // Resolves the id left by the failed lookup to its resource name, which is appended to the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
