/*
 * Wraps the in_app_message_webview layout, whose root must be a RelativeLayout, and exposes its
 * one DorsalinWebView child. Both inflate overloads inflate the layout detached, optionally add it
 * to a parent, and then hand the root to bind. bind looks up the web view and builds the immutable
 * binding, so an instance exists only when both views were resolved.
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
 * A view binding for in_app_message_webview layout to keep reference in short syntax.
 * Contains single {@link DorsalinWebView} contentHtml for layout manipulation.
 */
public final class InAppMessageWebviewBinding implements ViewBinding {
    /**
     * Root of the layout; bind casts the given view to RelativeLayout, so a layout with another
     * root type fails with ClassCastException before this is set.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final DorsalinWebView contentHtml;

    private InAppMessageWebviewBinding(@NonNull RelativeLayout rootView,
            @NonNull DorsalinWebView contentHtml) {
        this.rootView = rootView;
        this.contentHtml = contentHtml;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InAppMessageWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InAppMessageWebviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so parent only supplies layout params; the root is
        // added by hand below, which requires a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.in_app_message_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InAppMessageWebviewBinding bind(@NonNull View rootView) {
        // ViewBindings.findChildViewById searches the views beneath rootView for this id and
        // returns null when none matches; the null is turned into an exception naming the missing
        // resource.
        int id = R.id.content_html;
        DorsalinWebView contentHtml = ViewBindings.findChildViewById(rootView, id);
        if (contentHtml == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        // The cast happens only after the lookup succeeds, so a missing web view is reported
        // before a wrong root type.
        return new InAppMessageWebviewBinding((RelativeLayout) rootView, contentHtml);
    }
}
