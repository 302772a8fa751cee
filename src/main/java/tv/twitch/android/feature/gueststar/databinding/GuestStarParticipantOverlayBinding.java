/*
 * Binds the eight overlay views of a participant tile onto a FrameLayout root. It offers only
 * bind, no inflate, so it works on a view that already exists, as GuestStarParticipantViewBinding
 * does for its participant_overlay child. bind checks all eight ids in order and stops at the
 * first missing one. The constructor then casts each view by its position.
 */
package tv.twitch.android.feature.gueststar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import tv.twitch.android.feature.gueststar.R;

/**
 * Typed handles to the overlay views of one participant (name, audio level, overflow menu, live and backstage marks, loading), the participant_overlay part of guest_star_participant_view.
 */
public final class GuestStarParticipantOverlayBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final TextView participantDisplayName;
    public final ImageView audioLevelIndicator;
    public final ImageView overflowMenuButton;
    public final ImageView screenshareIcon;
    public final TextView backstagePill;
    public final TextView participantOverlayLiveIndicator;
    public final ProgressBar participantOverlayLoadingSpinner;
    public final ImageView participantOverlayRefreshButton;

    private GuestStarParticipantOverlayBinding(FrameLayout rootView, View[] views) {
        this.rootView = rootView;
        // Positions follow bind's id array: 0 name, 1 audio level, 2 overflow menu, 3 screenshare,
        // 4 backstage pill, 5 live indicator, 6 spinner, 7 refresh button. Changing either order
        // alone casts the wrong view.
        this.participantDisplayName = (TextView) views[0];
        this.audioLevelIndicator = (ImageView) views[1];
        this.overflowMenuButton = (ImageView) views[2];
        this.screenshareIcon = (ImageView) views[3];
        this.backstagePill = (TextView) views[4];
        this.participantOverlayLiveIndicator = (TextView) views[5];
        this.participantOverlayLoadingSpinner = (ProgressBar) views[6];
        this.participantOverlayRefreshButton = (ImageView) views[7];
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Fails on the first required view that the layout lacks, naming its id.
     */
    public static GuestStarParticipantOverlayBinding bind(View view) {
        // These ids are looked up only under this overlay's root. The same id elsewhere on a
        // screen, such as audio_level_indicator in the hair-check layout, is therefore not matched
        // here.
        int[] ids = {R.id.participant_display_name, R.id.audio_level_indicator, R.id.overflow_menu_button, R.id.screenshare_icon, R.id.backstage_pill, R.id.participant_overlay_live_indicator, R.id.participant_overlay_loading_spinner, R.id.participant_overlay_refresh_button};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        return new GuestStarParticipantOverlayBinding((FrameLayout) view, views);
    }
}
