/*
 * Gives typed access to the views of the checkout queue dialog layout, so callers never look them
 * up by id themselves. Either inflate overload builds the view tree from
 * R.layout.dialog_checkout_queue and hands its root to bind. bind searches below that root for the
 * six required children, throws a NullPointerException naming the first one it cannot find, and
 * builds the binding from the results. Every field is set once in the private constructor, so a
 * binding can only come out of bind, after all six views were found.
 */
package co.belvirex.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.commonui.R;

/**
 * A view binding for dialog_checkout_queue.xml, the checkout queue dialog.
 */
public final class DialogCheckoutQueueBinding implements ViewBinding {
    /**
     * The layout's top view, typed LinearLayout because bind casts the given view to that type;
     * getRoot hands out this reference and nothing else.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView appLogoImageView;

    @NonNull
    public final RecyclerView cartProductsRecyclerView;

    @NonNull
    public final ImageView closeDialogImageView;

    @NonNull
    public final TextView dontLeaveMessageTextView;

    @NonNull
    public final ProgressBar loadingProgressBar;

    @NonNull
    public final TextView titleTextView;

    /**
     * Private, so bind is the only way to get an instance and every reference stored here has
     * already passed its null check.
     */
    private DialogCheckoutQueueBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView appLogoImageView, @NonNull RecyclerView cartProductsRecyclerView,
            @NonNull ImageView closeDialogImageView, @NonNull TextView dontLeaveMessageTextView,
            @NonNull ProgressBar loadingProgressBar, @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.appLogoImageView = appLogoImageView;
        this.cartProductsRecyclerView = cartProductsRecyclerView;
        this.closeDialogImageView = closeDialogImageView;
        this.dontLeaveMessageTextView = dontLeaveMessageTextView;
        this.loadingProgressBar = loadingProgressBar;
        this.titleTextView = titleTextView;
    }

    /**
     * Returns the narrower LinearLayout type, which the ViewBinding interface allows as a
     * covariant override of getRoot.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the inflated root gets no layout parameters from a container and is not
     * attached to anything.
     */
    @NonNull
    public static DialogCheckoutQueueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCheckoutQueueBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches (third argument false); parent only supplies layout
        // parameters, and attaching is done below with addView, so attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.dialog_checkout_queue, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCheckoutQueueBinding bind(@NonNull View rootView) {
        // The single id variable is reassigned before each lookup so the exception message names
        // the view that failed. Checks run in a fixed order and the first absent view ends bind: a
        // layout without cart_products_recycler_view passes the logo check, then throws with that
        // id's full resource name in package:id/name form.
        int id = R.id.app_logo_image_view;
        ImageView appLogoImageView = ViewBindings.findChildViewById(rootView, id);
        if (appLogoImageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        id = R.id.cart_products_recycler_view;
        RecyclerView cartProductsRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (cartProductsRecyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        id = R.id.close_dialog_image_view;
        ImageView closeDialogImageView = ViewBindings.findChildViewById(rootView, id);
        if (closeDialogImageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        id = R.id.dont_leave_message_text_view;
        TextView dontLeaveMessageTextView = ViewBindings.findChildViewById(rootView, id);
        if (dontLeaveMessageTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        id = R.id.loading_progress_bar;
        ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
        if (loadingProgressBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        id = R.id.title_text_view;
        TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
        if (titleTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        // The cast needs the layout's top view to be a LinearLayout; any other type throws
        // ClassCastException here, after all child checks have passed.
        return new DialogCheckoutQueueBinding((LinearLayout) rootView, appLogoImageView,
                cartProductsRecyclerView, closeDialogImageView, dontLeaveMessageTextView,
                loadingProgressBar, titleTextView);
    }
}
