/*
 * Binds message_inbox_detail_push, a layout whose root must be a RelativeLayout holding an actions
 * container, content text, image, received-time text and title text. It is used standalone through
 * inflate and also nested by MessageInboxDetailBinding, which calls bind on the included view.
 * bind resolves the five views in a fixed order, throwing on the first missing one, and casts the
 * root only after all are found. All fields are final, so an instance always holds the views found
 * at bind time.
 */
package com.dorsalin.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorsalin.sdk.R;

/**
 * A view binding for message_inbox_detail_push.xml include layout to have reference to the layout elements.
 * Contains all the elements that can be manipulated by developer, if needed.
 */
public final class MessageInboxDetailPushBinding implements ViewBinding {
    /**
     * Root of the include; the RelativeLayout cast in bind rejects other root types with
     * ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * LinearLayout under id message_detail_actions_container.
     */
    @NonNull
    public final LinearLayout messageDetailActionsContainer;

    /**
     * TextView under id message_detail_content.
     */
    @NonNull
    public final TextView messageDetailContent;

    /**
     * ImageView under id message_detail_image.
     */
    @NonNull
    public final ImageView messageDetailImage;

    /**
     * TextView under id message_detail_received_time.
     */
    @NonNull
    public final TextView messageDetailReceivedTime;

    /**
     * TextView under id message_detail_title.
     */
    @NonNull
    public final TextView messageDetailTitle;

    private MessageInboxDetailPushBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout messageDetailActionsContainer, @NonNull TextView messageDetailContent,
            @NonNull ImageView messageDetailImage, @NonNull TextView messageDetailReceivedTime,
            @NonNull TextView messageDetailTitle) {
        this.rootView = rootView;
        this.messageDetailActionsContainer = messageDetailActionsContainer;
        this.messageDetailContent = messageDetailContent;
        this.messageDetailImage = messageDetailImage;
        this.messageDetailReceivedTime = messageDetailReceivedTime;
        this.messageDetailTitle = messageDetailTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageInboxDetailPushBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageInboxDetailPushBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so parent only supplies layout params; a non-null parent is required
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.message_inbox_detail_push, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageInboxDetailPushBinding bind(@NonNull View rootView) {
        // Lookups run in the order actions container, content, image, received time, title; if
        // several views are missing, only the first in this order is named.
        int id = R.id.message_detail_actions_container;
        // findChildViewById returns null both when no view has the id and when rootView has no
        // children to search.
        LinearLayout messageDetailActionsContainer = ViewBindings.findChildViewById(rootView, id);
        if (messageDetailActionsContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        // The id variable is reassigned before each lookup so the error message always names the
        // id that just failed.
        id = R.id.message_detail_content;
        TextView messageDetailContent = ViewBindings.findChildViewById(rootView, id);
        if (messageDetailContent == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        // Required like the others, so the layout must contain the image view.
        id = R.id.message_detail_image;
        ImageView messageDetailImage = ViewBindings.findChildViewById(rootView, id);
        if (messageDetailImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        // Checked after the image, so a missing image is reported instead of a missing
        // received-time view.
        id = R.id.message_detail_received_time;
        TextView messageDetailReceivedTime = ViewBindings.findChildViewById(rootView, id);
        if (messageDetailReceivedTime == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        // Last lookup; once it succeeds every required view has been resolved.
        id = R.id.message_detail_title;
        TextView messageDetailTitle = ViewBindings.findChildViewById(rootView, id);
        if (messageDetailTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        // The root is cast only after every view is found, so missing views are reported before a
        // wrong root type; constructor arguments follow the field order, not lookup order.
        return new MessageInboxDetailPushBinding((RelativeLayout) rootView, messageDetailActionsContainer,
                messageDetailContent, messageDetailImage, messageDetailReceivedTime, messageDetailTitle);
    }
}
