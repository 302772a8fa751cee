/*
 * Binds a participant tile: a FrameLayout holding the preview container and the included overlay.
 * inflate creates the layout and hands its root to bind, which finds both ids. The constructor
 * casts the preview container and binds the overlay view through
 * GuestStarParticipantOverlayBinding.bind, which checks its own eight children.
 */
package tv.twitch.android.feature.gueststar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import tv.twitch.android.feature.gueststar.R;

/**
 * Typed handles to the views of guest_star_participant_view: the preview container with the participant's overlay above it.
 */
public final class GuestStarParticipantViewBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout participantPreviewContainer;
    public final GuestStarParticipantOverlayBinding participantOverlay;

    private GuestStarParticipantViewBinding(FrameLayout rootView, View[] views) {
        this.rootView = rootView;
        this.participantPreviewContainer = (FrameLayout) views[0];
        // The nested bind runs at construction, after this layout's two ids have passed. If the
        // overlay lacks any of its eight views, binding fails here with that view's id named.
        this.participantOverlay = GuestStarParticipantOverlayBinding.bind(views[1]);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static GuestStarParticipantViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GuestStarParticipantViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so bind receives the tile's root. Asking to attach with a null
        // parent throws at addView.
        View view = inflater.inflate(R.layout.guest_star_participant_view, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Fails on the first required view that the layout lacks, naming its id.
     */
    public static GuestStarParticipantViewBinding bind(View view) {
        int[] ids = {R.id.participant_preview_container, R.id.participant_overlay};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        return new GuestStarParticipantViewBinding((FrameLayout) view, views);
    }
}
