/*
 * Binds message_inbox_button, whose layout root is the Button itself. The root and the public
 * messageInboxButton field refer to the same object, so changing the field changes getRoot. Both
 * inflate overloads inflate detached, optionally add the root to a parent, then call bind, which
 * null-checks and casts.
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
 * A view binding for message_inbox_button layout-backed button.
 */
public final class MessageInboxButtonBinding implements ViewBinding {
    @NonNull
    private final Button rootView;

    /**
     * Same Button instance as rootView, exposed publicly under the view's own name.
     */
    @NonNull
    public final Button messageInboxButton;

    private MessageInboxButtonBinding(@NonNull Button rootView, @NonNull Button messageInboxButton) {
        this.rootView = rootView;
        this.messageInboxButton = messageInboxButton;
    }

    @Override
    @NonNull
    public Button getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageInboxButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageInboxButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; a non-null parent is required when attachToParent is true because it
        // is used directly.
        View root = inflater.inflate(R.layout.message_inbox_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageInboxButtonBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Casting rootView rather than searching children, because the button is the layout root;
        // a non-Button root fails here with ClassCastException.
        Button messageInboxButton = (Button) rootView;

        // Both arguments are the same cast view, so the two fields are always identical.
        return new MessageInboxButtonBinding(((Button) rootView), messageInboxButton);
    }
}
