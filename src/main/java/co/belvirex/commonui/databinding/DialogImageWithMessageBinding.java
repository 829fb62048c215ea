/*
 * Gives typed access to the image-with-message dialog layout: a close icon, an image, a positive
 * button and a message text. inflate builds the tree from R.layout.dialog_image_with_message and
 * passes its root to bind. bind looks up the four children below the root, throws a
 * NullPointerException naming the first missing id, and exposes the root itself a second time as
 * dialogContainer. The binding only holds references, each set once in the private constructor.
 */
package co.belvirex.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.commonui.R;

/**
 * A view binding for dialog_image_with_message.xml, an image and a message.
 */
public final class DialogImageWithMessageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView dialogClose;

    /**
     * Same LinearLayout object as rootView, exposed under the container name; bind takes it from
     * the root and does not search for it among the children.
     */
    @NonNull
    public final LinearLayout dialogContainer;

    @NonNull
    public final ImageView dialogImageView;

    @NonNull
    public final Button dialogPositiveButton;

    @NonNull
    public final TextView messageTextView;

    private DialogImageWithMessageBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView dialogClose, @NonNull LinearLayout dialogContainer,
            @NonNull ImageView dialogImageView, @NonNull Button dialogPositiveButton,
            @NonNull TextView messageTextView) {
        this.rootView = rootView;
        this.dialogClose = dialogClose;
        this.dialogContainer = dialogContainer;
        this.dialogImageView = dialogImageView;
        this.dialogPositiveButton = dialogPositiveButton;
        this.messageTextView = messageTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogImageWithMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogImageWithMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout parameters; addView attaches the root when
        // attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_image_with_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogImageWithMessageBinding bind(@NonNull View rootView) {
        // Lookups go close icon, image, positive button, message, and stop at the first missing
        // one; the message comes from getResourceName, so it shows the full id name such as the
        // entry dialog_close.
        int id = R.id.dialog_close;
        ImageView dialogClose = ViewBindings.findChildViewById(rootView, id);
        if (dialogClose == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        id = R.id.dialog_image_view;
        ImageView dialogImageView = ViewBindings.findChildViewById(rootView, id);
        if (dialogImageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        id = R.id.dialog_positive_button;
        Button dialogPositiveButton = ViewBindings.findChildViewById(rootView, id);
        if (dialogPositiveButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        id = R.id.message_text_view;
        TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
        if (messageTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        // The container is the root view rather than a child, so it is obtained by casting here
        // instead of through a lookup with a null check.
        LinearLayout dialogContainer = (LinearLayout) rootView;

        // rootView is passed twice, as the root and as the container, so getRoot and
        // dialogContainer return the same view.
        return new DialogImageWithMessageBinding((LinearLayout) rootView, dialogClose,
                dialogContainer, dialogImageView, dialogPositiveButton, messageTextView);
    }
}
