/*
 * Holds typed references to the views of the creator_info_banner_background layout: two
 * FrameLayout overlays and an image view, under a ConstraintLayout root. Both inflate overloads
 * inflate the layout and then call bind, and callers holding an already-inflated root can call
 * bind directly. bind resolves each required child by ID and builds the holder only when all three
 * exist. Otherwise it throws.
 */
package tv.twitch.android.shared.creator.briefs.creator.info.banner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.shared.creator.briefs.creator.info.banner.R;

public final class CreatorInfoBannerBackgroundBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final FrameLayout creatorColorOverlay;

    public final FrameLayout darkOverlay;

    public final AppCompatImageView photoContainer;

    private CreatorInfoBannerBackgroundBinding(ConstraintLayout rootView,
            FrameLayout creatorColorOverlay, FrameLayout darkOverlay,
            AppCompatImageView photoContainer) {
        this.rootView = rootView;
        this.creatorColorOverlay = creatorColorOverlay;
        this.darkOverlay = darkOverlay;
        this.photoContainer = photoContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CreatorInfoBannerBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CreatorInfoBannerBackgroundBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed but attachment is always false, so the inflater can take layout
        // params from the parent while adding the view is done by hand below. When attachToParent
        // is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.creator_info_banner_background, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CreatorInfoBannerBackgroundBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching. A break therefore leaves id naming the
        // first missing view in check order: if both overlays are absent, the error names
        // creator_color_overlay.
        missingId: {
            id = R.id.creator_color_overlay;
            FrameLayout creatorColorOverlay = ViewBindings.findChildViewById(rootView, id);
            if (creatorColorOverlay == null) {
                break missingId;
            }

            id = R.id.dark_overlay;
            FrameLayout darkOverlay = ViewBindings.findChildViewById(rootView, id);
            if (darkOverlay == null) {
                break missingId;
            }

            id = R.id.photo_container;
            AppCompatImageView photoContainer = ViewBindings.findChildViewById(rootView, id);
            if (photoContainer == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new CreatorInfoBannerBackgroundBinding((ConstraintLayout) rootView, creatorColorOverlay, darkOverlay, photoContainer);
        }
        // Reached only through a break, and builds the error text from the full resource name of
        // the missing ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
