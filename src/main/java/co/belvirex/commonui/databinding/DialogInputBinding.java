/*
 * Gives typed access to the input dialog layout: two text inputs, a discount-code pill selector
 * from this library's custom views, a progress indicator, a title, an image, a close icon and a
 * positive button. inflate builds the tree from R.layout.dialog_input and hands its root to bind.
 * bind finds eight required children below the root in a fixed order, throws a
 * NullPointerException naming the first one missing, and exposes the root itself as
 * dialogContainer. Each field is set once in the private constructor, so every binding comes from
 * a successful bind.
 */
package co.belvirex.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.commonui.customviews.InlineSelectorPillsView;
import co.belvirex.commonui.R;

/**
 * A view binding for dialog_input.xml, the input dialog.
 */
public final class DialogInputBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView dialogClose;

    /**
     * The same LinearLayout object as rootView; bind casts the root to get it instead of searching
     * the children.
     */
    @NonNull
    public final LinearLayout dialogContainer;

    @NonNull
    public final ImageView dialogImageView;

    @NonNull
    public final Button dialogPositiveButton;

    /**
     * Typed as the custom InlineSelectorPillsView, so the view with id inline_discount_codes must
     * be that class or a subclass.
     */
    @NonNull
    public final InlineSelectorPillsView inlineDiscountCodes;

    /**
     * input and input2 are two separate EditText fields, found by the distinct ids input and
     * input2.
     */
    @NonNull
    public final EditText input;

    @NonNull
    public final EditText input2;

    @NonNull
    public final ProgressBar progressIndicator;

    @NonNull
    public final TextView titleTextView;

    /**
     * Private, so bind is the only source of instances and every argument has already passed its
     * null check.
     */
    private DialogInputBinding(@NonNull LinearLayout rootView, @NonNull ImageView dialogClose,
            @NonNull LinearLayout dialogContainer, @NonNull ImageView dialogImageView,
            @NonNull Button dialogPositiveButton,
            @NonNull InlineSelectorPillsView inlineDiscountCodes, @NonNull EditText input,
            @NonNull EditText input2, @NonNull ProgressBar progressIndicator,
            @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.dialogClose = dialogClose;
        this.dialogContainer = dialogContainer;
        this.dialogImageView = dialogImageView;
        this.dialogPositiveButton = dialogPositiveButton;
        this.inlineDiscountCodes = inlineDiscountCodes;
        this.input = input;
        this.input2 = input2;
        this.progressIndicator = progressIndicator;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach (third argument false); the parent only lends layout
        // parameters, and attachToParent true calls addView on it, so that case needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.dialog_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogInputBinding bind(@NonNull View rootView) {
        // The eight lookups share one id variable, so the exception message always names the id
        // that was just tried; checks stop at the first failure, so a layout lacking both input
        // and input2 reports only input.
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

        id = R.id.inline_discount_codes;
        // The assignment casts the found view to InlineSelectorPillsView, so a view of another
        // class at this id throws ClassCastException instead of the NullPointerException used for
        // a missing view.
        InlineSelectorPillsView inlineDiscountCodes = ViewBindings.findChildViewById(rootView, id);
        if (inlineDiscountCodes == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        id = R.id.input;
        EditText input = ViewBindings.findChildViewById(rootView, id);
        if (input == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        id = R.id.input2;
        EditText input2 = ViewBindings.findChildViewById(rootView, id);
        if (input2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        id = R.id.progress_indicator;
        ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
        if (progressIndicator == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        id = R.id.title_text_view;
        TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
        if (titleTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        // The container is the root itself, so it has no lookup or null check; a root that is not
        // a LinearLayout fails this cast.
        LinearLayout dialogContainer = (LinearLayout) rootView;

        // rootView fills both the root and the container slot, so getRoot and dialogContainer are
        // one object.
        return new DialogInputBinding((LinearLayout) rootView, dialogClose, dialogContainer,
                dialogImageView, dialogPositiveButton, inlineDiscountCodes, input, input2,
                progressIndicator, titleTextView);
    }
}
