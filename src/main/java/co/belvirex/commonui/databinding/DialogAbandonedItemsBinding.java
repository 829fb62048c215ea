/*
 * Holds typed references to the views of the dialog_abandoned_items layout. inflate builds the
 * layout and hands its root to bind. bind looks up each required child by id and throws a
 * NullPointerException that names the first id it cannot find. The root must be a CardView;
 * getRoot returns it, and it is also exposed as abandonedDialogCardView.
 */
package co.belvirex.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.commonui.R;

/**
 * A view binding for dialog_abandoned_items.xml, the abandoned cart or checkout dialog.
 */
public final class DialogAbandonedItemsBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot.
     */
    @NonNull
    private final CardView rootView;

    /**
     * The same object as rootView.
     */
    @NonNull
    public final CardView abandonedDialogCardView;

    @NonNull
    public final ImageView appLogoImageView;

    @NonNull
    public final ImageView closeDialogView;

    @NonNull
    public final TextView itemsCountTextView;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final RecyclerView productsRecyclerView;

    @NonNull
    public final TextView titleTextView;

    /**
     * Private, so instances come only from bind.
     */
    private DialogAbandonedItemsBinding(@NonNull CardView rootView,
            @NonNull CardView abandonedDialogCardView, @NonNull ImageView appLogoImageView,
            @NonNull ImageView closeDialogView, @NonNull TextView itemsCountTextView,
            @NonNull Button primaryButton, @NonNull RecyclerView productsRecyclerView,
            @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.abandonedDialogCardView = abandonedDialogCardView;
        this.appLogoImageView = appLogoImageView;
        this.closeDialogView = closeDialogView;
        this.itemsCountTextView = itemsCountTextView;
        this.primaryButton = primaryButton;
        this.productsRecyclerView = productsRecyclerView;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAbandonedItemsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes produce no LayoutParams until some parent
        // adds the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAbandonedItemsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached, so the call returns the layout's own root rather than the
        // parent; attaching happens afterwards.
        View root = inflater.inflate(R.layout.dialog_abandoned_items, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAbandonedItemsBinding bind(@NonNull View rootView) {
        // id is reused for each lookup so that the error message names the exact id that failed.
        int id = R.id.app_logo_image_view;
        // findChildViewById searches for the id under the given root.
        ImageView appLogoImageView = ViewBindings.findChildViewById(rootView, id);
        if (appLogoImageView == null) {
            // getResourceName gives the id as type/entry with its package prefix, which makes the
            // failing view easy to identify.
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        // Lookups run in a fixed order, so if both close_dialog_view and title_text_view are
        // missing, the error names close_dialog_view.
        id = R.id.close_dialog_view;
        ImageView closeDialogView = ViewBindings.findChildViewById(rootView, id);
        if (closeDialogView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        id = R.id.items_count_text_view;
        TextView itemsCountTextView = ViewBindings.findChildViewById(rootView, id);
        if (itemsCountTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        id = R.id.primary_button;
        Button primaryButton = ViewBindings.findChildViewById(rootView, id);
        if (primaryButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        id = R.id.products_recycler_view;
        RecyclerView productsRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (productsRecyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        id = R.id.title_text_view;
        TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
        if (titleTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        // A root that is not a CardView fails here with a ClassCastException.
        CardView abandonedDialogCardView = (CardView) rootView;

        // The root is passed twice: once as rootView and once as abandonedDialogCardView.
        return new DialogAbandonedItemsBinding((CardView) rootView, abandonedDialogCardView,
                appLogoImageView, closeDialogView, itemsCountTextView, primaryButton,
                productsRecyclerView, titleTextView);
    }
}
