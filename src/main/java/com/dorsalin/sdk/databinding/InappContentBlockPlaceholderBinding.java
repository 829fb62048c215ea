/*
 * Binds the inapp_content_block_placeholder layout, which must contain a CardView and a
 * DorsalinWebView. inflate attaches the layout to a required parent and binds that parent, so the
 * parent becomes the root returned by getRoot. bind resolves both views in a fixed order and
 * builds the binding only when both are found.
 */
package com.dorsalin.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorsalin.sdk.R;
import com.dorsalin.sdk.view.DorsalinWebView;

/**
 * A view binding for inapp_content_block_placeholder layout to keep reference in short syntax.
 * Must contain {@link CardView} contentBlockPlaceholder and {@link DorsalinWebView} contentBlockWebview views.
 */
public final class InappContentBlockPlaceholderBinding implements ViewBinding {
    /**
     * Holds whatever view was passed to bind; after inflate this is the caller's parent, not a
     * view of this layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final CardView contentBlockPlaceholder;

    @NonNull
    public final DorsalinWebView contentBlockWebview;

    private InappContentBlockPlaceholderBinding(@NonNull View rootView,
            @NonNull CardView contentBlockPlaceholder, @NonNull DorsalinWebView contentBlockWebview) {
        this.rootView = rootView;
        this.contentBlockPlaceholder = contentBlockPlaceholder;
        this.contentBlockWebview = contentBlockWebview;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static InappContentBlockPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The parent cannot be null since the layout is attached to it and it is then used as the
        // binding root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Returns parent when parent is non-null, which is why bind is called with parent
        // directly.
        inflater.inflate(R.layout.inapp_content_block_placeholder, parent);
        return bind(parent);
    }

    @NonNull
    public static InappContentBlockPlaceholderBinding bind(@NonNull View rootView) {
        // The CardView is checked first, so if both views are missing the exception names only
        // this id.
        int id = R.id.content_block_placeholder;
        CardView contentBlockPlaceholder = ViewBindings.findChildViewById(rootView, id);
        if (contentBlockPlaceholder == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        // The same id variable is reused so the exception message always names the id of the
        // lookup that just failed.
        id = R.id.content_block_webview;
        DorsalinWebView contentBlockWebview = ViewBindings.findChildViewById(rootView, id);
        if (contentBlockWebview == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        return new InappContentBlockPlaceholderBinding(rootView, contentBlockPlaceholder, contentBlockWebview);
    }
}
