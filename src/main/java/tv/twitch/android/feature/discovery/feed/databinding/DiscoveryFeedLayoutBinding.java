/*
 * Gives typed access to the views of a discovery feed item layout: thumbnails, guidelines,
 * playback controls, the player and error containers, and a nested overlay binding. Only bind is
 * offered, so the caller must supply a root that is already inflated. bind checks each required
 * child in a fixed order. It hands the overlay subtree to
 * DiscoveryFeedOverlayContainerBinding.bind, which does its own checks, so one call validates both
 * levels before any instance exists.
 */
package tv.twitch.android.feature.discovery.feed.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.feature.discovery.feed.R;
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget;

public final class DiscoveryFeedLayoutBinding implements ViewBinding {
    /**
     * Returned by getRoot; animationRootLayout refers to this same object, not to a separate
     * child.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout animationRootLayout;

    @NonNull
    public final View backgroundGradient;

    @NonNull
    public final NetworkImageWidget backgroundThumbnail;

    @NonNull
    public final Guideline bottomQuarterGuideline;

    @NonNull
    public final NetworkImageWidget contentThumbnail;

    /**
     * Holds the nested binding rather than the raw view, so overlay children are reached through
     * it, for example feedOverlayContainer.playingOverlay.
     */
    @NonNull
    public final DiscoveryFeedOverlayContainerBinding feedOverlayContainer;

    @NonNull
    public final Guideline midwayGuideline;

    @NonNull
    public final ImageView muteButton;

    @NonNull
    public final ImageView playPauseButton;

    @NonNull
    public final LinearLayout playbackControlsContainer;

    @NonNull
    public final FrameLayout playerContainer;

    @NonNull
    public final FrameLayout videoErrorContainer;

    /**
     * Private; bind is its only caller and passes the root twice, as rootView and as
     * animationRootLayout.
     */
    private DiscoveryFeedLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout animationRootLayout, @NonNull View backgroundGradient,
            @NonNull NetworkImageWidget backgroundThumbnail,
            @NonNull Guideline bottomQuarterGuideline, @NonNull NetworkImageWidget contentThumbnail,
            @NonNull DiscoveryFeedOverlayContainerBinding feedOverlayContainer,
            @NonNull Guideline midwayGuideline, @NonNull ImageView muteButton,
            @NonNull ImageView playPauseButton, @NonNull LinearLayout playbackControlsContainer,
            @NonNull FrameLayout playerContainer, @NonNull FrameLayout videoErrorContainer) {
        this.rootView = rootView;
        this.animationRootLayout = animationRootLayout;
        this.backgroundGradient = backgroundGradient;
        this.backgroundThumbnail = backgroundThumbnail;
        this.bottomQuarterGuideline = bottomQuarterGuideline;
        this.contentThumbnail = contentThumbnail;
        this.feedOverlayContainer = feedOverlayContainer;
        this.midwayGuideline = midwayGuideline;
        this.muteButton = muteButton;
        this.playPauseButton = playPauseButton;
        this.playbackControlsContainer = playbackControlsContainer;
        this.playerContainer = playerContainer;
        this.videoErrorContainer = videoErrorContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The root must be a ConstraintLayout, or the first cast throws ClassCastException before any
     * ID is checked.
     */
    @NonNull
    public static DiscoveryFeedLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block leaves id holding the ID that failed, and the lines after the
        // block turn it into the message. Views are checked in the listed order, so only the first
        // absent one is named.
        missingId: {
            ConstraintLayout discoveryFeedLayout = (ConstraintLayout) rootView;
            id = R.id.background_gradient;
            View backgroundGradient = ViewBindings.findChildViewById(rootView, id);
            if (backgroundGradient == null) {
                break missingId;
            }

            id = R.id.background_thumbnail;
            NetworkImageWidget backgroundThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (backgroundThumbnail == null) {
                break missingId;
            }

            id = R.id.bottom_quarter_guideline;
            Guideline bottomQuarterGuideline = ViewBindings.findChildViewById(rootView, id);
            if (bottomQuarterGuideline == null) {
                break missingId;
            }

            id = R.id.content_thumbnail;
            NetworkImageWidget contentThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (contentThumbnail == null) {
                break missingId;
            }

            id = R.id.feed_overlay_container;
            // Only the container is checked here; the views inside it are checked by the nested
            // bind below.
            View feedOverlayContainer = ViewBindings.findChildViewById(rootView, id);
            if (feedOverlayContainer == null) {
                break missingId;
            }
            // The nested bind runs before midway_guideline is checked, so a missing
            // completed_overlay or playing_overlay throws from the nested call, even if later IDs
            // here are also absent. That error does not pass through this block's break path.
            DiscoveryFeedOverlayContainerBinding binding_feedOverlayContainer = DiscoveryFeedOverlayContainerBinding.bind(feedOverlayContainer);

            id = R.id.midway_guideline;
            Guideline midwayGuideline = ViewBindings.findChildViewById(rootView, id);
            if (midwayGuideline == null) {
                break missingId;
            }

            id = R.id.mute_button;
            ImageView muteButton = ViewBindings.findChildViewById(rootView, id);
            if (muteButton == null) {
                break missingId;
            }

            id = R.id.play_pause_button;
            ImageView playPauseButton = ViewBindings.findChildViewById(rootView, id);
            if (playPauseButton == null) {
                break missingId;
            }

            id = R.id.playback_controls_container;
            LinearLayout playbackControlsContainer = ViewBindings.findChildViewById(rootView, id);
            if (playbackControlsContainer == null) {
                break missingId;
            }

            id = R.id.player_container;
            FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
            if (playerContainer == null) {
                break missingId;
            }

            id = R.id.video_error_container;
            FrameLayout videoErrorContainer = ViewBindings.findChildViewById(rootView, id);
            if (videoErrorContainer == null) {
                break missingId;
            }

            // Reached only when all eleven lookups and the nested bind succeed.
            return new DiscoveryFeedLayoutBinding((ConstraintLayout) rootView, discoveryFeedLayout,
                    backgroundGradient, backgroundThumbnail, bottomQuarterGuideline, contentThumbnail,
                    binding_feedOverlayContainer, midwayGuideline, muteButton, playPauseButton, playbackControlsContainer, playerContainer, videoErrorContainer);
        }
        // Turns the failing int ID into its resource name, so the message reads "Missing required
        // view with ID: " followed by a name of the form package:id/mute_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
