/*
 * View binding for stream_preview_layout that holds typed references to the edit and
 * stream-manager text views, the offline banner, a barrier, the player container and a nested
 * overlay binding, all under a ConstraintLayout root. inflate inflates detached, optionally adds
 * the root to the parent, and then calls bind. bind resolves children in field order and stops at
 * the first missing one. The overlay view is wrapped by StreamPreviewOverlayBinding.bind as soon
 * as it is found, so the overlay's own children are checked before the player container.
 */
package tv.twitch.android.shared.creator.stream.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.shared.creator.stream.preview.R;
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget;

public final class StreamPreviewLayoutBinding implements ViewBinding {
    public final TextView editStreamInfo;
    public final NetworkImageWidget offlineBanner;
    public final TextView openStreamManager;
    public final Barrier streamPreviewBarrier;
    /**
     * Binding of the included overlay rather than a raw view; its root is the view with ID
     * stream_preview_overlay.
     */
    public final StreamPreviewOverlayBinding streamPreviewOverlay;
    public final FrameLayout streamPreviewPlayerContainer;
    private final ConstraintLayout rootView;

    private StreamPreviewLayoutBinding(ConstraintLayout rootView, TextView editStreamInfo, NetworkImageWidget offlineBanner, TextView openStreamManager, Barrier streamPreviewBarrier, StreamPreviewOverlayBinding streamPreviewOverlay, FrameLayout streamPreviewPlayerContainer) {
        this.rootView = rootView;
        this.editStreamInfo = editStreamInfo;
        this.offlineBanner = offlineBanner;
        this.openStreamManager = openStreamManager;
        this.streamPreviewBarrier = streamPreviewBarrier;
        this.streamPreviewOverlay = streamPreviewOverlay;
        this.streamPreviewPlayerContainer = streamPreviewPlayerContainer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static StreamPreviewLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StreamPreviewLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflation always uses stream_preview_layout, never the landscape layout; a given parent
        // supplies layout params, but attaching happens below.
        View root = inflater.inflate(R.layout.stream_preview_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static StreamPreviewLayoutBinding bind(View rootView) {
        // On a missing view, id holds the id that could not be found.
        int id;
        // Breaking out of this block skips the constructor and lands on the error for the ID last
        // assigned.
        missingId: {
            id = R.id.edit_stream_info;
            TextView editStreamInfo = ViewBindings.findChildViewById(rootView, id);
            if (editStreamInfo == null) {
                break missingId;
            }
            id = R.id.offline_banner;
            NetworkImageWidget offlineBanner = ViewBindings.findChildViewById(rootView, id);
            if (offlineBanner == null) {
                break missingId;
            }
            id = R.id.open_stream_manager;
            TextView openStreamManager = ViewBindings.findChildViewById(rootView, id);
            if (openStreamManager == null) {
                break missingId;
            }
            id = R.id.stream_preview_barrier;
            Barrier streamPreviewBarrier = ViewBindings.findChildViewById(rootView, id);
            if (streamPreviewBarrier == null) {
                break missingId;
            }
            id = R.id.stream_preview_overlay;
            View streamPreviewOverlay = ViewBindings.findChildViewById(rootView, id);
            if (streamPreviewOverlay == null) {
                break missingId;
            }
            // This call can throw on its own: a missing live_indicator, for instance, raises an
            // error naming that ID rather than stream_preview_overlay, and the player container is
            // then never checked.
            StreamPreviewOverlayBinding binding_streamPreviewOverlay = StreamPreviewOverlayBinding.bind(streamPreviewOverlay);
            id = R.id.stream_preview_player_container;
            FrameLayout streamPreviewPlayerContainer = ViewBindings.findChildViewById(rootView, id);
            if (streamPreviewPlayerContainer == null) {
                break missingId;
            }
            return new StreamPreviewLayoutBinding((ConstraintLayout) rootView, editStreamInfo, offlineBanner, openStreamManager, streamPreviewBarrier, binding_streamPreviewOverlay, streamPreviewPlayerContainer);
        }
        // For example, if open_stream_manager is absent, id is R.id.open_stream_manager here, and
        // getResourceName turns it into the name shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
