/*
 * Binds the inapp_content_block_carousel layout by inflating its views directly into a
 * caller-supplied parent and then binding that parent. As a result getRoot returns the parent
 * passed to inflate, not a view of this layout. bind requires a ViewPager2 with id
 * content_block_carousel_pager somewhere beneath the root, or it throws.
 */
package com.dorsalin.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dorsalin.sdk.R;

/**
 * A view binding for inapp_content_block_carousel layout to keep reference in short syntax.
 * Contains single {@link ViewPager2} contentBlockCarouselPager for layout manipulation.
 */
public final class InappContentBlockCarouselBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ViewPager2 contentBlockCarouselPager;

    private InappContentBlockCarouselBinding(@NonNull View rootView,
            @NonNull ViewPager2 contentBlockCarouselPager) {
        this.rootView = rootView;
        this.contentBlockCarouselPager = contentBlockCarouselPager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static InappContentBlockCarouselBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The parent is mandatory here because the layout is attached to it and the parent itself
        // becomes the binding's root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, LayoutInflater.inflate(resource, root) attaches the inflated views
        // to root and returns root, so the return value is not needed.
        inflater.inflate(R.layout.inapp_content_block_carousel, parent);
        return bind(parent);
    }

    @NonNull
    public static InappContentBlockCarouselBinding bind(@NonNull View rootView) {
        int id = R.id.content_block_carousel_pager;
        // A null result means the pager is absent from the bound hierarchy, reported with the
        // resource name of the id.
        ViewPager2 contentBlockCarouselPager = ViewBindings.findChildViewById(rootView, id);
        if (contentBlockCarouselPager == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        return new InappContentBlockCarouselBinding(rootView, contentBlockCarouselPager);
    }
}
