/*
 * Binds guest_preview_layout's FrameLayout root and three required children into typed fields. The
 * inflate overloads inflate the layout, attach it only when asked, and pass it to bind. bind looks
 * each id up under the root in array order and hands the found views to the constructor in that
 * same order.
 */
package tv.twitch.android.feature.gueststar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import tv.twitch.android.core.ui.kit.primitives.avatar.Avatar;
import tv.twitch.android.feature.gueststar.R;

/**
 * Typed handles to the views of guest_preview_layout, a participant's camera preview.
 */
public final class GuestPreviewLayoutBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout guestCameraPreviewContainer;
    public final ImageView permissionsDeniedIcon;
    public final Avatar userAvatar;

    private GuestPreviewLayoutBinding(FrameLayout rootView, View[] views) {
        this.rootView = rootView;
        // Indices follow the ids array in bind: 0 container, 1 icon, 2 avatar; changing one order
        // without the other casts the wrong view.
        this.guestCameraPreviewContainer = (FrameLayout) views[0];
        this.permissionsDeniedIcon = (ImageView) views[1];
        this.userAvatar = (Avatar) views[2];
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static GuestPreviewLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GuestPreviewLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added afterwards, so the parent's layout params apply while the
        // result is still the inflated root, not the parent; parent must be non-null when
        // attachToParent is true.
        View view = inflater.inflate(R.layout.guest_preview_layout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Fails on the first required view that the layout lacks, naming its id.
     */
    public static GuestPreviewLayoutBinding bind(View view) {
        int[] ids = {R.id.guest_camera_preview_container, R.id.permissions_denied_icon, R.id.user_avatar};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // The cast assumes the layout's root is a FrameLayout.
        return new GuestPreviewLayoutBinding((FrameLayout) view, views);
    }
}
