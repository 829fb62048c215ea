/*
 * Gives typed access to one subscription option row: a frequency text, a price text and a badge
 * drawn by this library's SubscriptionBadgeView. inflate builds the row from
 * R.layout.item_subscription_option and hands its root to bind. bind requires all three children
 * below the root and throws a NullPointerException naming the first id it cannot find. Each field
 * is set once in the private constructor.
 */
package co.belvirex.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.commonui.customviews.SubscriptionBadgeView;
import co.belvirex.commonui.R;

/**
 * A view binding for item_subscription_option.xml, one row of the subscription options.
 */
public final class ItemSubscriptionOptionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView frequencyText;

    @NonNull
    public final TextView price;

    /**
     * Typed as the custom SubscriptionBadgeView, so the view with id subscription_view must be
     * that class or a subclass.
     */
    @NonNull
    public final SubscriptionBadgeView subscriptionView;

    /**
     * Private, so bind is the only way to get a binding and every stored reference has passed its
     * null check.
     */
    private ItemSubscriptionOptionBinding(@NonNull LinearLayout rootView,
            @NonNull TextView frequencyText, @NonNull TextView price,
            @NonNull SubscriptionBadgeView subscriptionView) {
        this.rootView = rootView;
        this.frequencyText = frequencyText;
        this.price = price;
        this.subscriptionView = subscriptionView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSubscriptionOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSubscriptionOptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the parent only gives layout parameters; attachToParent
        // true adds the row with addView and then needs a non-null parent.
        View root = inflater.inflate(R.layout.item_subscription_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSubscriptionOptionBinding bind(@NonNull View rootView) {
        // Lookups run frequency, price, badge; the first missing one throws with its full resource
        // name, so a row without a price view reports price after frequency_text passes.
        int id = R.id.frequency_text;
        TextView frequencyText = ViewBindings.findChildViewById(rootView, id);
        if (frequencyText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        id = R.id.price;
        TextView price = ViewBindings.findChildViewById(rootView, id);
        if (price == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        id = R.id.subscription_view;
        // Assigning the found view to SubscriptionBadgeView casts it, so a view of another class
        // at this id throws ClassCastException rather than the missing-view exception.
        SubscriptionBadgeView subscriptionView = ViewBindings.findChildViewById(rootView, id);
        if (subscriptionView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        // The cast requires the row's top view to be a LinearLayout; another type throws
        // ClassCastException after all child checks pass.
        return new ItemSubscriptionOptionBinding((LinearLayout) rootView, frequencyText, price,
                subscriptionView);
    }
}
