/*
 * Binds message_inbox_detail_html, a layout whose root must be a RelativeLayout holding one
 * DorsalinWebView. It is used standalone through inflate and also as a nested binding from
 * MessageInboxDetailBinding, which calls bind on the included view. bind resolves the web view
 * first, throwing with the id's resource name if it is absent, then casts the root and builds the
 * binding.
 */
package com.dorsalin.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorsalin.sdk.R;
import com.dorsalin.sdk.view.DorsalinWebView;

/**
 * A view binding for message_inbox_detail_html.xml include layout to keep reference in short syntax.
 * Contains single {@link DorsalinWebView} for HTML content manipulation.
 */
public final class MessageInboxDetailHtmlBinding implements ViewBinding {
    /**
     * Root of the include; bind casts to RelativeLayout, so another root type fails with
     * ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Web view found beneath the root under id message_detail_webview.
     */
    @NonNull
    public final DorsalinWebView messageDetailWebview;

    private MessageInboxDetailHtmlBinding(@NonNull RelativeLayout rootView,
            @NonNull DorsalinWebView messageDetailWebview) {
        this.rootView = rootView;
        this.messageDetailWebview = messageDetailWebview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageInboxDetailHtmlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageInboxDetailHtmlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; when attachToParent is true parent must be non-null because addView
        // is called on it.
        View root = inflater.inflate(R.layout.message_inbox_detail_html, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageInboxDetailHtmlBinding bind(@NonNull View rootView) {
        int id = R.id.message_detail_webview;
        // A null result means the web view is absent beneath rootView; when called from the parent
        // binding this aborts that binding too.
        DorsalinWebView messageDetailWebview = ViewBindings.findChildViewById(rootView, id);
        if (messageDetailWebview == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        // The cast runs only after the lookup succeeds, so a missing web view is reported first.
        return new MessageInboxDetailHtmlBinding((RelativeLayout) rootView, messageDetailWebview);
    }
}
