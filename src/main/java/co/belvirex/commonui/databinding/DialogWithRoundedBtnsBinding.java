/*
 * Gives typed access to the confirmation dialog layout with rounded buttons: a close icon, a
 * headline, a primary and a secondary button and a subtext. inflate builds the tree from
 * R.layout.dialog_with_rounded_btns and hands its root to bind. bind looks up the five children
 * below the root, throws a NullPointerException naming the first absent id, and exposes the root
 * itself as dialogConfirmContainer. All fields are set once in the private constructor, so an
 * instance exists only after every view was found.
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
 * A view binding for dialog_with_rounded_btns.xml, the confirmation dialog.
 */
public final class DialogWithRoundedBtnsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Despite the name this is an ImageView, and bind casts the view with id close_dialog_button
     * to that type.
     */
    @NonNull
    public final ImageView closeDialogButton;

    /**
     * Same LinearLayout object as rootView; it is taken from the root by cast, not found among the
     * children.
     */
    @NonNull
    public final LinearLayout dialogConfirmContainer;

    @NonNull
    public final TextView headline;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final TextView subtext;

    /**
     * Private, so bind is the only way to build a binding and every reference stored here is
     * non-null.
     */
    private DialogWithRoundedBtnsBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView closeDialogButton, @NonNull LinearLayout dialogConfirmContainer,
            @NonNull TextView headline, @NonNull Button primaryButton,
            @NonNull Button secondaryButton, @NonNull TextView subtext) {
        this.rootView = rootView;
        this.closeDialogButton = closeDialogButton;
        this.dialogConfirmContainer = dialogConfirmContainer;
        this.headline = headline;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.subtext = subtext;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogWithRoundedBtnsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWithRoundedBtnsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with the third argument false so the parent only gives layout parameters; the
        // root is attached below with addView, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_with_rounded_btns, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogWithRoundedBtnsBinding bind(@NonNull View rootView) {
        // Lookups run close button, headline, primary, secondary, subtext, and the first missing
        // one throws; the reused id variable makes the message name exactly that view, e.g. a
        // layout lacking secondary_button reports that id after the first three pass.
        int id = R.id.close_dialog_button;
        ImageView closeDialogButton = ViewBindings.findChildViewById(rootView, id);
        if (closeDialogButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        id = R.id.headline;
        TextView headline = ViewBindings.findChildViewById(rootView, id);
        if (headline == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        id = R.id.primary_button;
        Button primaryButton = ViewBindings.findChildViewById(rootView, id);
        if (primaryButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        id = R.id.secondary_button;
        Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
        if (secondaryButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        id = R.id.subtext;
        TextView subtext = ViewBindings.findChildViewById(rootView, id);
        if (subtext == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        // The container is the root view, so it gets no lookup or null check; a root that is not a
        // LinearLayout throws ClassCastException here.
        LinearLayout dialogConfirmContainer = (LinearLayout) rootView;

        // rootView is passed as both root and container, so getRoot and dialogConfirmContainer
        // return the same view.
        return new DialogWithRoundedBtnsBinding((LinearLayout) rootView, closeDialogButton,
                dialogConfirmContainer, headline, primaryButton, secondaryButton, subtext);
    }
}
