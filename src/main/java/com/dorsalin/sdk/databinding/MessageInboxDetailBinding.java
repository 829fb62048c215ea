/*
 * Binds message_inbox_detail, a layout that holds two included layouts, one for HTML mode and one
 * for push mode. inflate attaches the layout to a required parent and binds that parent, so the
 * parent is the root returned by getRoot. bind finds each include by id and delegates to that
 * include's own bind, so the nested bindings' required views must also be present.
 */
package com.dorsalin.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorsalin.sdk.R;

/**
 * A view binding for message_inbox_detail.xml include layout.
 * Contains two include layouts bound by {@link MessageInboxDetailHtmlBinding} and
 * {@link MessageInboxDetailPushBinding} binding classes.
 */
public final class MessageInboxDetailBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * Nested binding for the include with id message_detail_html_mode; its own bind requires the
     * web view inside it.
     */
    @NonNull
    public final MessageInboxDetailHtmlBinding messageDetailHtmlMode;

    /**
     * Nested binding for the include with id message_detail_push_mode; its bind requires five
     * views inside it.
     */
    @NonNull
    public final MessageInboxDetailPushBinding messageDetailPushMode;

    private MessageInboxDetailBinding(@NonNull View rootView,
            @NonNull MessageInboxDetailHtmlBinding messageDetailHtmlMode,
            @NonNull MessageInboxDetailPushBinding messageDetailPushMode) {
        this.rootView = rootView;
        this.messageDetailHtmlMode = messageDetailHtmlMode;
        this.messageDetailPushMode = messageDetailPushMode;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageInboxDetailBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The parent is mandatory because the layout is attached to it and it then becomes the
        // binding root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, inflate attaches the views and returns root, so binding parent
        // covers the inflated content.
        inflater.inflate(R.layout.message_inbox_detail, parent);
        return bind(parent);
    }

    @NonNull
    public static MessageInboxDetailBinding bind(@NonNull View rootView) {
        int id = R.id.message_detail_html_mode;
        // Found as a plain View because the include's root is cast later by
        // MessageInboxDetailHtmlBinding.bind.
        View messageDetailHtmlMode = ViewBindings.findChildViewById(rootView, id);
        if (messageDetailHtmlMode == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }
        // Delegation may throw its own exception for a view missing inside the HTML include,
        // before the push include is checked.
        MessageInboxDetailHtmlBinding binding = MessageInboxDetailHtmlBinding.bind(messageDetailHtmlMode);

        id = R.id.message_detail_push_mode;
        // Checked only after the HTML include has bound successfully.
        View messageDetailPushMode = ViewBindings.findChildViewById(rootView, id);
        if (messageDetailPushMode == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }
        // Throws if any of the push include's views is absent or its root is not a RelativeLayout.
        MessageInboxDetailPushBinding pushBinding = MessageInboxDetailPushBinding.bind(messageDetailPushMode);

        return new MessageInboxDetailBinding(rootView, binding, pushBinding);
    }
}
