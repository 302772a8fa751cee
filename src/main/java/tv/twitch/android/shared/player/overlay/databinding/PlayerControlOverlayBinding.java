/*
 * Inflates or binds the full player control overlay layout and exposes its views as typed fields.
 * inflate builds the view tree from player_control_overlay, optionally adds it to a parent, and
 * hands it to bind. bind checks each required child in a fixed order and builds the binding only
 * when all are present. The bottom control bar is bound by delegating to
 * BottomPlayerOverlayControlsBinding.bind, so this binding holds a nested binding rather than raw
 * views for that bar. A missing child ends binding with an exception naming the first one not
 * found.
 */
package tv.twitch.android.shared.player.overlay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.shared.player.overlay.R;

/**
 * Every public field is final and non-null once constructed, and construction happens only through
 * bind.
 */
public final class PlayerControlOverlayBinding implements ViewBinding {
    @NonNull
    public final ImageView audioAndSubtitles;
    @NonNull
    public final ImageView backButton;
    /**
     * A nested binding over the view found by id bottom_overlay_controls. Its own fields are that
     * bar's children, and its root is that same view.
     */
    @NonNull
    public final BottomPlayerOverlayControlsBinding bottomOverlayControls;
    @NonNull
    public final MediaRouteButton castButton;
    /**
     * A ConstraintLayout Group is a helper that refers to other views by id rather than containing
     * them, so visibility set on it applies to its referenced views.
     */
    @NonNull
    public final Group collapsiblePlayerOverlay;
    @NonNull
    public final TextView contentMetadataDetails;
    @NonNull
    public final TextView contentMetadataTitle;
    @NonNull
    public final ImageView createClipButton;
    @NonNull
    public final FrameLayout embeddedCollapsibleOverlay;
    @NonNull
    public final FrameLayout embeddedPersistentOverlay;
    /**
     * A Guideline is an invisible positioning helper inside the ConstraintLayout and has no
     * content to update.
     */
    @NonNull
    public final Guideline headerGuideline;
    @NonNull
    public final ImageView info;
    @NonNull
    public final FrameLayout matureDisclosureContainer;
    @NonNull
    public final ProgressBar overlayProgressBar;
    @NonNull
    public final FrameLayout playPauseContainer;
    /**
     * This is the root view itself, the same object as rootView; bind casts it rather than looking
     * it up.
     */
    @NonNull
    public final ConstraintLayout playerOverlay;
    @NonNull
    public final View playerOverlayBackground;
    @NonNull
    public final ImageView settingsButton;
    @NonNull
    public final ImageView shareButton;
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Only bind calls this, passing the cast root as both rootView and playerOverlay.
     */
    private PlayerControlOverlayBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView audioAndSubtitles, @NonNull ImageView backButton, @NonNull BottomPlayerOverlayControlsBinding bottomOverlayControls, @NonNull MediaRouteButton castButton, @NonNull Group collapsiblePlayerOverlay, @NonNull TextView contentMetadataDetails, @NonNull TextView contentMetadataTitle, @NonNull ImageView createClipButton, @NonNull FrameLayout embeddedCollapsibleOverlay, @NonNull FrameLayout embeddedPersistentOverlay, @NonNull Guideline headerGuideline, @NonNull ImageView info, @NonNull FrameLayout matureDisclosureContainer, @NonNull ProgressBar overlayProgressBar, @NonNull FrameLayout playPauseContainer, @NonNull ConstraintLayout playerOverlay, @NonNull View playerOverlayBackground, @NonNull ImageView settingsButton, @NonNull ImageView shareButton) {
        this.rootView = rootView;
        this.audioAndSubtitles = audioAndSubtitles;
        this.backButton = backButton;
        this.bottomOverlayControls = bottomOverlayControls;
        this.castButton = castButton;
        this.collapsiblePlayerOverlay = collapsiblePlayerOverlay;
        this.contentMetadataDetails = contentMetadataDetails;
        this.contentMetadataTitle = contentMetadataTitle;
        this.createClipButton = createClipButton;
        this.embeddedCollapsibleOverlay = embeddedCollapsibleOverlay;
        this.embeddedPersistentOverlay = embeddedPersistentOverlay;
        this.headerGuideline = headerGuideline;
        this.info = info;
        this.matureDisclosureContainer = matureDisclosureContainer;
        this.overlayProgressBar = overlayProgressBar;
        this.playPauseContainer = playPauseContainer;
        this.playerOverlay = playerOverlay;
        this.playerOverlayBackground = playerOverlayBackground;
        this.settingsButton = settingsButton;
        this.shareButton = shareButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout params from a
     * parent.
     */
    @NonNull
    public static PlayerControlOverlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. With attachToParent true and a null
     * parent, the addView call throws NullPointerException.
     */
    @NonNull
    public static PlayerControlOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the parent generate layout params from the
        // root's layout attributes. Attaching is done explicitly afterward, so the value handed to
        // bind is always the inflated view and not the parent.
        View root = inflater.inflate(R.layout.player_control_overlay, parent, false);
        if (attachToParent) {
            // addView uses the layout params set during inflation, so the view keeps the sizes
            // declared in the layout.
            parent.addView(root);
        }
        // bind runs after attaching, so if a required view is missing, the exception is thrown
        // with the root already added to parent.
        return bind(root);
    }

    /**
     * Requires rootView to be a ConstraintLayout. Looks up eighteen children in order with
     * ViewBindings.findChildViewById, which searches below the root rather than the root itself.
     */
    @NonNull
    public static PlayerControlOverlayBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress so the final exception can name the first missing view.
        // For example, if back_button is absent, id was set to R.id.back_button just before that
        // lookup returned null.
        int id = R.id.audio_and_subtitles;
        ImageView audioAndSubtitles = (ImageView) ViewBindings.findChildViewById(rootView, R.id.audio_and_subtitles);
        if (audioAndSubtitles != null) {
            id = R.id.back_button;
            ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.back_button);
            if (backButton != null) {
                id = R.id.bottom_overlay_controls;
                // Looked up as a plain View because it is passed on to the nested bind rather than
                // stored directly.
                View bottomOverlayControls = ViewBindings.findChildViewById(rootView, R.id.bottom_overlay_controls);
                if (bottomOverlayControls != null) {
                    // The nested bind throws its own NullPointerException naming a missing child
                    // of the bottom bar. Such a failure surfaces here, before any of the later
                    // lookups in this method run.
                    BottomPlayerOverlayControlsBinding binding = BottomPlayerOverlayControlsBinding.bind(bottomOverlayControls);
                    id = R.id.cast_button;
                    MediaRouteButton castButton = (MediaRouteButton) ViewBindings.findChildViewById(rootView, R.id.cast_button);
                    if (castButton != null) {
                        id = R.id.collapsible_player_overlay;
                        Group collapsiblePlayerOverlay = (Group) ViewBindings.findChildViewById(rootView, R.id.collapsible_player_overlay);
                        if (collapsiblePlayerOverlay != null) {
                            id = R.id.content_metadata_details;
                            TextView contentMetadataDetails = (TextView) ViewBindings.findChildViewById(rootView, R.id.content_metadata_details);
                            if (contentMetadataDetails != null) {
                                id = R.id.content_metadata_title;
                                TextView contentMetadataTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.content_metadata_title);
                                if (contentMetadataTitle != null) {
                                    id = R.id.create_clip_button;
                                    ImageView createClipButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.create_clip_button);
                                    if (createClipButton != null) {
                                        id = R.id.embedded_collapsible_overlay;
                                        FrameLayout embeddedCollapsibleOverlay = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.embedded_collapsible_overlay);
                                        if (embeddedCollapsibleOverlay != null) {
                                            id = R.id.embedded_persistent_overlay;
                                            FrameLayout embeddedPersistentOverlay = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.embedded_persistent_overlay);
                                            if (embeddedPersistentOverlay != null) {
                                                id = R.id.header_guideline;
                                                Guideline headerGuideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.header_guideline);
                                                if (headerGuideline != null) {
                                                    id = R.id.info;
                                                    ImageView info = (ImageView) ViewBindings.findChildViewById(rootView, R.id.info);
                                                    if (info != null) {
                                                        id = R.id.mature_disclosure_container;
                                                        FrameLayout matureDisclosureContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.mature_disclosure_container);
                                                        if (matureDisclosureContainer != null) {
                                                            id = R.id.overlay_progress_bar;
                                                            ProgressBar overlayProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.overlay_progress_bar);
                                                            if (overlayProgressBar != null) {
                                                                id = R.id.play_pause_container;
                                                                FrameLayout playPauseContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.play_pause_container);
                                                                if (playPauseContainer != null) {
                                                                    // The root needs no lookup, so id is not updated.
                                                                    // The cast throws ClassCastException if the root is
                                                                    // not a ConstraintLayout, before the remaining three
                                                                    // lookups run.
                                                                    ConstraintLayout playerOverlay = (ConstraintLayout) rootView;
                                                                    id = R.id.player_overlay_background;
                                                                    // Kept as a plain View, so any widget type declared
                                                                    // in the layout passes the binding.
                                                                    View playerOverlayBackground = ViewBindings.findChildViewById(rootView, R.id.player_overlay_background);
                                                                    if (playerOverlayBackground != null) {
                                                                        id = R.id.settings_button;
                                                                        ImageView settingsButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.settings_button);
                                                                        if (settingsButton != null) {
                                                                            id = R.id.share_button;
                                                                            ImageView shareButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.share_button);
                                                                            if (shareButton != null) {
                                                                                // Reached only when all eighteen lookups and the
                                                                                // nested bind have succeeded. The cast root fills
                                                                                // both rootView and playerOverlay.
                                                                                return new PlayerControlOverlayBinding(playerOverlay, audioAndSubtitles, backButton, binding, castButton, collapsiblePlayerOverlay, contentMetadataDetails, contentMetadataTitle, createClipButton, embeddedCollapsibleOverlay, embeddedPersistentOverlay, headerGuideline, info, matureDisclosureContainer, overlayProgressBar, playPauseContainer, playerOverlay, playerOverlayBackground, settingsButton, shareButton);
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
                            }
                        }
                    }
                }
            }
        }
        // Every failed null check falls through to this single throw. getResourceName converts the
        // stored id into the resource's name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
