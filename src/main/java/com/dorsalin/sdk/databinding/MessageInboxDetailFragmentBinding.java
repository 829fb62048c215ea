/*
 * Binds message_inbox_detail_fragment, whose layout root is a single LinearLayout. bind does no
 * child lookup: it null-checks and casts the given view, and uses that one object as both the root
 * and the public container. The inflate overloads inflate detached, optionally add the root to a
 * parent, and then bind it.
 */
package com.dorsalin.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorsalin.sdk.R;

/**
 * A view binding for message_inbox_detail_fragment.xml to keep reference in short syntax.
 * Contains single {@link LinearLayout} for holding the fragment view.
 */
public final class MessageInboxDetailFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same LinearLayout as rootView; views added to it become children of the layout root.
     */
    @NonNull
    public final LinearLayout container;

    private MessageInboxDetailFragmentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageInboxDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageInboxDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; when attachToParent is true parent must be non-null since addView is
        // called on it.
        View root = inflater.inflate(R.layout.message_inbox_detail_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageInboxDetailFragmentBinding bind(@NonNull View rootView) {
        // Explicit check so a null view fails with a clear "rootView" message instead of inside
        // the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is the container; a view that is not a LinearLayout fails here with
        // ClassCastException.
        LinearLayout container = (LinearLayout) rootView;

        return new MessageInboxDetailFragmentBinding(container, container);
    }
}
