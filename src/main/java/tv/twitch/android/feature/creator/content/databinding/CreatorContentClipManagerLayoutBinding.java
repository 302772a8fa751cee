/*
 * Inflates or binds the clip manager layout and exposes its play/pause button, playback controls
 * container, player container, thumbnail widget and toolbar container as fields. inflate builds
 * the view tree and passes it to bind. bind looks up each child by id in a fixed order and builds
 * the binding only once all five are found. getRoot returns the root as a ConstraintLayout.
 */
package tv.twitch.android.feature.creator.content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.feature.creator.content.R;
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget;

public final class CreatorContentClipManagerLayoutBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView playPauseButton;
    public final FrameLayout playbackControlsContainer;
    public final FrameLayout playerContainer;
    public final NetworkImageWidget thumbnail;
    public final FrameLayout toolbar;

    private CreatorContentClipManagerLayoutBinding(ConstraintLayout constraintLayout, ImageView imageView, FrameLayout frameLayout, FrameLayout frameLayout2, NetworkImageWidget networkImageWidget, FrameLayout frameLayout3) {
        this.rootView = constraintLayout;
        this.playPauseButton = imageView;
        this.playbackControlsContainer = frameLayout;
        this.playerContainer = frameLayout2;
        this.thumbnail = networkImageWidget;
        this.toolbar = frameLayout3;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static CreatorContentClipManagerLayoutBinding inflate(LayoutInflater layoutInflater) {
        // With no parent, the root gets no layout params from a parent and is attached nowhere, so
        // the caller must add getRoot() to a container itself.
        return inflate(layoutInflater, null, false);
    }

    public static CreatorContentClipManagerLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The parent is passed only so the root's layout params can be resolved. attach is false
        // so that inflate returns the layout's own root rather than the parent, and attaching is
        // done by hand below. When z is true, viewGroup must not be null.
        View inflate = layoutInflater.inflate(R.layout.creator_content_clip_manager_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static CreatorContentClipManagerLayoutBinding bind(View view) {
        // Lookups run in this order: play/pause button, playback controls, player, thumbnail,
        // toolbar. The first missing one ends the chain, and id still holds its value for the
        // message. For example, if the player container is absent, the thumbnail and toolbar are
        // never looked up and the exception names player_container.
        int id = R.id.play_pause_button;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.playback_controls_container;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (frameLayout != null) {
                id = R.id.player_container;
                FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                if (frameLayout2 != null) {
                    id = R.id.thumbnail;
                    NetworkImageWidget networkImageWidget = (NetworkImageWidget) ViewBindings.findChildViewById(view, id);
                    if (networkImageWidget != null) {
                        id = R.id.toolbar;
                        FrameLayout frameLayout3 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                        if (frameLayout3 != null) {
                            // The root cast throws ClassCastException if the view passed in is not
                            // a ConstraintLayout.
                            return new CreatorContentClipManagerLayoutBinding((ConstraintLayout) view, imageView, frameLayout, frameLayout2, networkImageWidget, frameLayout3);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
