/*
 * Binds the sort_by layout, whose one TextView is both the root view and the sort label. Each
 * inflate overload inflates the layout without attaching it, adds it to parent only when asked,
 * and hands the view to bind. bind casts the view to TextView and stores it in both fields.
 */
package co.belvirex.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.commonui.R;

/**
 * A view binding for sort_by.xml, the closed sort spinner's label.
 */
public final class SortByBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView sortLabel;

    private SortByBinding(@NonNull TextView rootView, @NonNull TextView sortLabel) {
        this.rootView = rootView;
        this.sortLabel = sortLabel;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static SortByBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SortByBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the layout's own root rather than parent,
        // and bind needs that root to cast it to TextView.
        View root = inflater.inflate(R.layout.sort_by, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SortByBinding bind(@NonNull View rootView) {
        // The label is the layout's root view.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a TextView fails here with a ClassCastException.
        TextView sortLabel = (TextView) rootView;
        return new SortByBinding(sortLabel, sortLabel);
    }
}
