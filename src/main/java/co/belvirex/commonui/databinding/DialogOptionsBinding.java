/*
 * Gives typed access to the options dialog layout, whose top view is itself a ListView. bind does
 * no child lookups; it casts the given view and stores it twice, so getRoot and listView return
 * the same object. No missing-view check applies.
 */
package co.belvirex.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.commonui.R;

/**
 * A view binding for dialog_options.xml, a dialog listing options.
 */
public final class DialogOptionsBinding implements ViewBinding {
    @NonNull
    private final ListView rootView;

    /**
     * The same ListView object as rootView, exposed under a list name.
     */
    @NonNull
    public final ListView listView;

    private DialogOptionsBinding(@NonNull ListView rootView, @NonNull ListView listView) {
        this.rootView = rootView;
        this.listView = listView;
    }

    @Override
    @NonNull
    public ListView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogOptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogOptionsBinding bind(@NonNull View rootView) {
        // This cast is the only check in bind: a root of any other type throws ClassCastException.
        ListView listView = (ListView) rootView;

        return new DialogOptionsBinding((ListView) rootView, listView);
    }
}
