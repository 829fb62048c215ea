/*
 * Both inflate overloads end in bind, which looks up the toolbar and the container by id and
 * builds the binding only when both are found. Otherwise bind throws, naming the missing id. The
 * root view must be a LinearLayout, because bind casts it to one.
 */
package co.belvirex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.R;

/**
 * A view binding for the activity_web_view layout: the toolbar above the container that holds
 * the web page's fragment.
 */
public final class ActivityWebViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final FrameLayout webviewActivityContainer;

    private ActivityWebViewBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
            @NonNull FrameLayout webviewActivityContainer) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.webviewActivityContainer = webviewActivityContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated without layout params from a parent and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached and added by hand when asked, so the binding's
        // root is the layout's own LinearLayout. With attachToParent true and a null parent,
        // addView throws.
        View root = inflater.inflate(R.layout.activity_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWebViewBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so the exception names the first one not found.
        // If the toolbar is missing, the container is never looked up.
        int id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = R.id.webview_activity_container;
            FrameLayout webviewActivityContainer = ViewBindings.findChildViewById(rootView, id);
            if (webviewActivityContainer != null) {
                // A root that is not a LinearLayout fails here with a ClassCastException.
                return new ActivityWebViewBinding((LinearLayout) rootView, toolbar,
                        webviewActivityContainer);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
