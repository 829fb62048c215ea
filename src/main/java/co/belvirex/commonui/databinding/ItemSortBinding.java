/*
 * Gives typed access to one sort option row: a divider, a selected marker and a title. inflate
 * builds the row from R.layout.item_sort and hands its root to bind. bind requires all three
 * children below the root, throws a NullPointerException naming the first missing id, and stores
 * the results once through the private constructor.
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

import co.belvirex.commonui.R;

/**
 * A view binding for item_sort.xml, one row of the sort options.
 */
public final class ItemSortBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as plain View, so any view class with the id divider satisfies bind; only its presence
     * is checked.
     */
    @NonNull
    public final View divider;

    /**
     * Also a plain View, so any view class with id selected_marker is accepted; bind checks only
     * that it exists.
     */
    @NonNull
    public final View selectedMarker;

    @NonNull
    public final TextView title;

    private ItemSortBinding(@NonNull LinearLayout rootView, @NonNull View divider,
            @NonNull View selectedMarker, @NonNull TextView title) {
        this.rootView = rootView;
        this.divider = divider;
        this.selectedMarker = selectedMarker;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSortBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSortBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout parameters; attachToParent true adds the row with
        // addView and so requires a non-null parent.
        View root = inflater.inflate(R.layout.item_sort, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSortBinding bind(@NonNull View rootView) {
        // Checks run divider, selected marker, title, and stop at the first absent one; since
        // divider and marker are plain View, only a title of the wrong class can fail with
        // ClassCastException.
        int id = R.id.divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        id = R.id.selected_marker;
        View selectedMarker = ViewBindings.findChildViewById(rootView, id);
        if (selectedMarker == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        id = R.id.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        // The cast requires the row's top view to be a LinearLayout; any other type throws
        // ClassCastException here.
        return new ItemSortBinding((LinearLayout) rootView, divider, selectedMarker, title);
    }
}
