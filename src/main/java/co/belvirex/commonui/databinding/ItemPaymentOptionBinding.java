/*
 * Gives typed access to one payment option row: an icon and a label. inflate builds the row from
 * R.layout.item_payment_option and passes its root to bind. bind requires both children below the
 * root and throws a NullPointerException naming the first missing id.
 */
package co.belvirex.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.commonui.R;

/**
 * A view binding for item_payment_option.xml, one row of the payment options.
 */
public final class ItemPaymentOptionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView paymentIcon;

    @NonNull
    public final TextView paymentLabel;

    /**
     * Private, so bind is the only source of instances and both references are non-null.
     */
    private ItemPaymentOptionBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView paymentIcon, @NonNull TextView paymentLabel) {
        this.rootView = rootView;
        this.paymentIcon = paymentIcon;
        this.paymentLabel = paymentLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPaymentOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPaymentOptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout parameters here; addView attaches the row when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.item_payment_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPaymentOptionBinding bind(@NonNull View rootView) {
        // The icon is checked before the label, so a row missing both reports payment_icon; the
        // message uses getResourceName for the full id name.
        int id = R.id.payment_icon;
        ImageView paymentIcon = ViewBindings.findChildViewById(rootView, id);
        if (paymentIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        id = R.id.payment_label;
        TextView paymentLabel = ViewBindings.findChildViewById(rootView, id);
        if (paymentLabel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        // The cast requires the row's top view to be a LinearLayout; another type throws
        // ClassCastException.
        return new ItemPaymentOptionBinding((LinearLayout) rootView, paymentIcon, paymentLabel);
    }
}
