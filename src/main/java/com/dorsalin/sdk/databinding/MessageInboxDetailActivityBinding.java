/*
 * Binds message_inbox_detail_activity, whose root must be a RelativeLayout holding an
 * AppBarLayout, a FrameLayout container and a Toolbar. Both inflate overloads inflate detached,
 * optionally add the root to a parent, and pass the root to bind. bind looks up the three views in
 * order, throwing on the first one missing, and only then casts the root and builds the binding.
 */
package com.dorsalin.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorsalin.sdk.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * A view binding for message_inbox_detail_activity.xml to keep reference in short syntax.
 * Contains {@link AppBarLayout}, {@link Toolbar} and {@link FrameLayout} container views.
 */
public final class MessageInboxDetailActivityBinding implements ViewBinding {
    /**
     * Root view; the RelativeLayout cast in bind means another root type fails with
     * ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    /**
     * FrameLayout that bind requires under the id container.
     */
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final Toolbar toolbar;

    private MessageInboxDetailActivityBinding(@NonNull RelativeLayout rootView,
            @NonNull AppBarLayout appBarLayout, @NonNull FrameLayout container,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.container = container;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageInboxDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageInboxDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so parent only supplies layout params; when attachToParent is true
        // parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.message_inbox_detail_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageInboxDetailActivityBinding bind(@NonNull View rootView) {
        // Views are resolved in the order app bar, container, toolbar; the first missing one is
        // the only one named in the exception.
        int id = R.id.appBarLayout;
        AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
        if (appBarLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        // The id variable is reassigned before each lookup so the error message names the id that
        // actually failed.
        id = R.id.container;
        FrameLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        // The toolbar is searched beneath rootView like the others, so it may sit inside the app
        // bar rather than directly under the root.
        id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        // The cast runs only after all three lookups succeed, so a missing view is reported before
        // a wrong root type.
        return new MessageInboxDetailActivityBinding((RelativeLayout) rootView, appBarLayout, container, toolbar);
    }
}
