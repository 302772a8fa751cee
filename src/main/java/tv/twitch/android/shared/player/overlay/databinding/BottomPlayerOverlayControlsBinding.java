/*
 * Binds the views of the player overlay's bottom control bar to typed fields in one pass. The
 * static bind method looks up each required child by id in a fixed order and calls the private
 * constructor only when every lookup has succeeded. The first missing view aborts binding with an
 * exception that names it. PlayerControlOverlayBinding.bind calls bind on the view it finds under
 * bottom_overlay_controls, so this class never inflates a layout itself.
 */
package tv.twitch.android.shared.player.overlay.databinding;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.shared.player.overlay.R;

/**
 * Instances do not change after construction. Every public field is non-null because bind
 * constructs a binding only after each lookup has returned a view.
 */
public final class BottomPlayerOverlayControlsBinding implements ViewBinding {
    /**
     * This is the bar's root view itself, the same object as rootView and getRoot(); it is not
     * found by a child lookup.
     */
    @NonNull
    public final ConstraintLayout bottomOverlayControls;
    @NonNull
    public final ImageView chatModeButton;
    @NonNull
    public final ImageView fullscreenButton;
    @NonNull
    public final TextView playerModeLabel;
    @NonNull
    public final TextView progressText;
    @NonNull
    public final ImageView rotateButton;
    @NonNull
    public final TextView streamStatsText;
    @NonNull
    public final ImageView streamTypeIndicator;
    @NonNull
    public final TextView streamTypeLabel;
    /**
     * Typed as Chronometer, not TextView, so the layout must declare that widget type for the cast
     * in bind to succeed.
     */
    @NonNull
    public final Chronometer streamUptimeLabel;
    @NonNull
    public final SwitchCompat togglePlayerMode;
    @NonNull
    public final FrameLayout tooltipContainer;
    @NonNull
    public final ImageView videoDebugInfoButton;
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Only bind calls this, and it passes the root twice: once as rootView and once as
     * bottomOverlayControls.
     */
    private BottomPlayerOverlayControlsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout bottomOverlayControls, @NonNull ImageView chatModeButton, @NonNull ImageView fullscreenButton, @NonNull TextView playerModeLabel, @NonNull TextView progressText, @NonNull ImageView rotateButton, @NonNull TextView streamStatsText, @NonNull ImageView streamTypeIndicator, @NonNull TextView streamTypeLabel, @NonNull Chronometer streamUptimeLabel, @NonNull SwitchCompat togglePlayerMode, @NonNull FrameLayout tooltipContainer, @NonNull ImageView videoDebugInfoButton) {
        this.rootView = rootView;
        this.bottomOverlayControls = bottomOverlayControls;
        this.chatModeButton = chatModeButton;
        this.fullscreenButton = fullscreenButton;
        this.playerModeLabel = playerModeLabel;
        this.progressText = progressText;
        this.rotateButton = rotateButton;
        this.streamStatsText = streamStatsText;
        this.streamTypeIndicator = streamTypeIndicator;
        this.streamTypeLabel = streamTypeLabel;
        this.streamUptimeLabel = streamUptimeLabel;
        this.togglePlayerMode = togglePlayerMode;
        this.tooltipContainer = tooltipContainer;
        this.videoDebugInfoButton = videoDebugInfoButton;
    }

    /**
     * Returns the view that bind received, already cast to ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Requires rootView to be a ConstraintLayout that contains all twelve child ids below.
     * ViewBindings.findChildViewById searches the root's descendants, not the root itself.
     */
    @NonNull
    public static BottomPlayerOverlayControlsBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so when a lookup returns null the
        // exception at the end can name exactly that view. For example, if chat_mode_button is
        // found but fullscreen_button is not, id was set to R.id.fullscreen_button just before the
        // failed lookup, and the message names fullscreen_button.
        int id = R.id.chat_mode_button;
        // Each cast assumes the layout declares the matching widget type. A mismatch throws
        // ClassCastException rather than the missing-view exception.
        ImageView chatModeButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.chat_mode_button);
        if (chatModeButton != null) {
            id = R.id.fullscreen_button;
            ImageView fullscreenButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.fullscreen_button);
            if (fullscreenButton != null) {
                id = R.id.player_mode_label;
                TextView playerModeLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.player_mode_label);
                if (playerModeLabel != null) {
                    id = R.id.progress_text;
                    TextView progressText = (TextView) ViewBindings.findChildViewById(rootView, R.id.progress_text);
                    if (progressText != null) {
                        id = R.id.rotate_button;
                        ImageView rotateButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.rotate_button);
                        if (rotateButton != null) {
                            id = R.id.stream_stats_text;
                            TextView streamStatsText = (TextView) ViewBindings.findChildViewById(rootView, R.id.stream_stats_text);
                            if (streamStatsText != null) {
                                id = R.id.stream_type_indicator;
                                ImageView streamTypeIndicator = (ImageView) ViewBindings.findChildViewById(rootView, R.id.stream_type_indicator);
                                if (streamTypeIndicator != null) {
                                    id = R.id.stream_type_label;
                                    TextView streamTypeLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.stream_type_label);
                                    if (streamTypeLabel != null) {
                                        id = R.id.stream_uptime_label;
                                        Chronometer streamUptimeLabel = (Chronometer) ViewBindings.findChildViewById(rootView, R.id.stream_uptime_label);
                                        if (streamUptimeLabel != null) {
                                            id = R.id.toggle_player_mode;
                                            SwitchCompat togglePlayerMode = (SwitchCompat) ViewBindings.findChildViewById(rootView, R.id.toggle_player_mode);
                                            if (togglePlayerMode != null) {
                                                id = R.id.tooltip_container;
                                                FrameLayout tooltipContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.tooltip_container);
                                                if (tooltipContainer != null) {
                                                    id = R.id.video_debug_info_button;
                                                    ImageView videoDebugInfoButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.video_debug_info_button);
                                                    if (videoDebugInfoButton != null) {
                                                        // Reached only when all twelve lookups are non-null.
                                                        // The root is cast to ConstraintLayout here, so a
                                                        // root of another type fails with ClassCastException
                                                        // only after every child was found.
                                                        return new BottomPlayerOverlayControlsBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, chatModeButton, fullscreenButton, playerModeLabel, progressText, rotateButton, streamStatsText, streamTypeIndicator, streamTypeLabel, streamUptimeLabel, togglePlayerMode, tooltipContainer, videoDebugInfoButton);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed null check falls through to this line. getResourceName turns the stored id
        // into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
