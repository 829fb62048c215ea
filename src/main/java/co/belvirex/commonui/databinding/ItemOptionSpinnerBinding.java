/*
 * Gives typed access to one option row of a spinner layout: an icon, the option text and a symbol
 * text. inflate builds the row from R.layout.item_option_spinner and hands its root to bind. bind
 * requires all three views below the root and throws a NullPointerException naming the first one
 * it cannot find. Fields are set once in the private constructor and never change.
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
 * A view binding for item_option_spinner.xml, one option of a spinner with an icon or a symbol.
 */
public final class ItemOptionSpinnerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView iconImageView;

    @NonNull
    public final TextView optionItemTextView;

    @NonNull
    public final TextView symbolTextView;

    /**
     * Private, so instances come only from bind, after all three views were found.
     */
    private ItemOptionSpinnerBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView iconImageView, @NonNull TextView optionItemTextView,
            @NonNull TextView symbolTextView) {
        this.rootView = rootView;
        this.iconImageView = iconImageView;
        this.optionItemTextView = optionItemTextView;
        this.symbolTextView = symbolTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOptionSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOptionSpinnerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With a parent and attachToParent false the row gets the parent's layout parameters
        // without being added, leaving attaching to the caller; true adds it with addView and then
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.item_option_spinner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOptionSpinnerBinding bind(@NonNull View rootView) {
        // Checks run icon, option text, symbol; all three must be present, so a row layout missing
        // symbol_text_view throws after the first two pass, with the full resource name of that id
        // in the message.
        int id = R.id.icon_image_view;
        ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
        if (iconImageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        id = R.id.option_item_text_view;
        TextView optionItemTextView = ViewBindings.findChildViewById(rootView, id);
        if (optionItemTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        id = R.id.symbol_text_view;
        TextView symbolTextView = ViewBindings.findChildViewById(rootView, id);
        if (symbolTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        // The cast requires the row's top view to be a LinearLayout; another type throws
        // ClassCastException after the child checks.
        return new ItemOptionSpinnerBinding((LinearLayout) rootView, iconImageView,
                optionItemTextView, symbolTextView);
    }
}
