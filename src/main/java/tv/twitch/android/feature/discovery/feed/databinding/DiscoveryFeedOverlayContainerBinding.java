/*
 * Binds an overlay container whose two children each get their own nested binding, one for a
 * completed overlay and one for a playing overlay. bind finds each child by ID and hands it to
 * that binding's bind. This object is built only after both nested calls return.
 */
package tv.twitch.android.feature.discovery.feed.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.feature.discovery.feed.R;

public final class DiscoveryFeedOverlayContainerBinding implements ViewBinding {
    /**
     * RelativeLayout root; bind casts to it only at the end, after both nested bindings have
     * succeeded.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final DiscoveryFeedCompletedOverlayBinding completedOverlay;

    @NonNull
    public final DiscoveryFeedPlayingOverlayBinding playingOverlay;

    private DiscoveryFeedOverlayContainerBinding(@NonNull RelativeLayout rootView,
            @NonNull DiscoveryFeedCompletedOverlayBinding completedOverlay,
            @NonNull DiscoveryFeedPlayingOverlayBinding playingOverlay) {
        this.rootView = rootView;
        this.completedOverlay = completedOverlay;
        this.playingOverlay = playingOverlay;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * A missing child breaks out with id set and produces the missing-view message; a failure
     * inside a nested bind throws from that call instead.
     */
    @NonNull
    public static DiscoveryFeedOverlayContainerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.completed_overlay;
            View completedOverlay = ViewBindings.findChildViewById(rootView, id);
            if (completedOverlay == null) {
                break missingId;
            }
            // completed_overlay is checked and bound before playing_overlay is looked up, so its
            // errors surface first.
            DiscoveryFeedCompletedOverlayBinding binding_completedOverlay = DiscoveryFeedCompletedOverlayBinding.bind(completedOverlay);

            id = R.id.playing_overlay;
            View playingOverlay = ViewBindings.findChildViewById(rootView, id);
            if (playingOverlay == null) {
                break missingId;
            }
            DiscoveryFeedPlayingOverlayBinding binding_playingOverlay = DiscoveryFeedPlayingOverlayBinding.bind(playingOverlay);

            return new DiscoveryFeedOverlayContainerBinding((RelativeLayout) rootView,
                    binding_completedOverlay, binding_playingOverlay);
        }
        // The resource name, of the form package:id/playing_overlay, replaces the raw int in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
