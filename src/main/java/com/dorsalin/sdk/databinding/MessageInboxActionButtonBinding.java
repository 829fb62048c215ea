/*
 * Binds message_inbox_action_button, a layout whose root is itself the Button. bind performs no
 * child lookup: it only null-checks and casts the given view, so a root that is not a Button fails
 * with ClassCastException. The inflate overloads inflate detached, optionally add the root to a
 * parent, and then bind it.
 */
package com.dorsalin.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorsalin.sdk.R;

/**
 * A view binding for message_inbox_action_button layout-backed button.
 */
public final class MessageInboxActionButtonBinding implements ViewBinding {
    /**
     * The button is the entire layout, so it is exposed only through getRoot.
     */
    @NonNull
    private final Button rootView;

    private MessageInboxActionButtonBinding(@NonNull Button rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public Button getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageInboxActionButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageInboxActionButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; when attachToParent is true the parent must be non-null because it is
        // used directly below.
        View root = inflater.inflate(R.layout.message_inbox_action_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageInboxActionButtonBinding bind(@NonNull View rootView) {
        // Explicit null check so a null view fails with a clear "rootView" message instead of
        // inside the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new MessageInboxActionButtonBinding((Button) rootView);
    }
}
