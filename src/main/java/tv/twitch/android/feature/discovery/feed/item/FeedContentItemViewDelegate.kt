/*
 * Shows one discovery feed content item: a player surface, an overlay, a blurred background
 * thumbnail, and play/pause and mute controls, all driven by presenter states. Clicks on the root,
 * play/pause and mute buttons become Events pushed to the presenter, which answers with new states
 * through render. Initial only shows the thumbnail. Loaded binds the thumbnail images when the URL
 * differs, hides the foreground thumbnail, updates control icons and visibility, shows the error
 * container on an Error end status, and rebuilds the player container's constraints from the video
 * dimensions.
 */
package tv.twitch.android.feature.discovery.feed.item

import android.animation.LayoutTransition
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.BlurTransformation
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.resources.R
import tv.twitch.android.feature.discovery.feed.DiscoveryFeedOverlayViewDelegate
import tv.twitch.android.feature.discovery.feed.analytics.DiscoveryFeedTracker
import tv.twitch.android.feature.discovery.feed.databinding.DiscoveryFeedLayoutBinding
import tv.twitch.android.models.clips.VideoOrientation
import tv.twitch.android.shared.player.viewdelegates.DefaultPlayerViewDelegate
import tv.twitch.android.shared.ui.elements.AnimationUtil
import tv.twitch.android.shared.ui.elements.util.TransitionHelper
import tv.twitch.android.shared.viewer.pub.FeedItem

class FeedContentItemViewDelegate(
    private val binding: DiscoveryFeedLayoutBinding,
    transitionHelper: TransitionHelper
) : RxViewDelegate<FeedContentItemPresenter.State, FeedContentItemViewDelegate.Event>(binding.root) {

    val playerViewDelegate: DefaultPlayerViewDelegate
    val overlayViewDelegate: DiscoveryFeedOverlayViewDelegate

    init {
        // Created at construction and added into playerContainer, so the player view is in place
        // before any state is rendered.
        playerViewDelegate = DefaultPlayerViewDelegate.createAndAddToContainer(
            context,
            binding.playerContainer,
            transitionHelper
        )
        overlayViewDelegate = DiscoveryFeedOverlayViewDelegate(binding.feedOverlayContainer)

        binding.animationRootLayout.layoutTransition.apply {
            // Only animate changes inside this layout, not in its parents
            setAnimateParentHierarchy(false)

            // LayoutTransition leaves CHANGING off by default, so without this, children that only
            // move or resize inside animationRootLayout would jump instead of animating.
            enableTransitionType(LayoutTransition.CHANGING)
        }

        binding.root.setOnClickListener {
            // The flag is read from the controls container's current visibility at click time, so
            // the receiver learns whether the controls were showing before the click.
            pushEvent(Event.ContainerClicked(isOverlayVisible = isOverlayVisible()))
        }
        binding.playPauseButton.setOnClickListener {
            pushEvent(Event.TogglePlayPause)
        }
        binding.muteButton.setOnClickListener {
            pushEvent(Event.ToggleMute)
        }
    }

    override fun render(state: FeedContentItemPresenter.State) {
        when (state) {
            is FeedContentItemPresenter.State.Initial -> {
                binding.contentThumbnail.visibility = View.VISIBLE
            }
            is FeedContentItemPresenter.State.Loaded -> {
                // Runs on every Loaded state; bindInitialUI itself skips both image loads when the
                // URL has not changed.
                bindInitialUI(feedItem = state.feedItem)
                binding.contentThumbnail.visibility = View.GONE
                updatePlaybackVisibility(isPlaying = state.isPlaying)
                updatePlayerControlsVisibility(isVisible = state.isOverlayVisible)
                updateMuteImageResource(isMuted = state.isMuted)
                // The error container shows only when playerStatus equals the tracker's Error end
                // status, and is hidden for any other status.
                binding.videoErrorContainer.visibilityForBoolean(state.playerStatus == DiscoveryFeedTracker.EndStatusValues.Error)
                // Constraints are recomputed on every Loaded render, not only when the dimensions
                // change.
                setupConstraintsForOrientation(dimensions = state.videoDimensions)
            }
        }
    }

    private fun bindInitialUI(feedItem: FeedItem.ContentItem) {
        val previewUrl = feedItem.preferredThumbnailUrl
        // Both loads run only when the thumbnail view's imageUrl differs from the item's
        // preferredThumbnailUrl, which spares repeated renders of the same item from restarting
        // Glide.
        if (binding.contentThumbnail.imageUrl != previewUrl) {
            // The background copy is requested at a third of its size (sizeMultiplier 0.33) and
            // blurred, giving a soft backdrop behind the player.
            Glide.with(binding.backgroundThumbnail)
                .load(previewUrl)
                .sizeMultiplier(0.33f)
                .apply(RequestOptions.bitmapTransform(BlurTransformation(2, 5)))
                .into(binding.backgroundThumbnail)

            binding.contentThumbnail.setImageURL(previewUrl)
        }
    }

    private fun updatePlaybackVisibility(isPlaying: Boolean) {
        if (isPlaying) {
            binding.playPauseButton.setImageResource(R.drawable.ic_pause)
        } else {
            binding.playPauseButton.setImageResource(R.drawable.ic_play_arrow)
        }
    }

    private fun updateMuteImageResource(isMuted: Boolean) {
        if (isMuted) {
            binding.muteButton.setImageResource(R.drawable.ic_volume_mute)
        } else {
            binding.muteButton.setImageResource(R.drawable.ic_volume_max)
        }
    }

    private fun updatePlayerControlsVisibility(isVisible: Boolean) {
        // Only a real change is animated: fade in from hidden, fade out from visible. When the
        // wanted and current visibility already agree, visibility is set directly, so repeated
        // renders do not replay the fade.
        val isCurrentlyVisible = isOverlayVisible()
        if (isVisible && !isCurrentlyVisible) {
            AnimationUtil.fadeIn(binding.playbackControlsContainer)
        } else if (!isVisible && isCurrentlyVisible) {
            AnimationUtil.fadeOut(binding.playbackControlsContainer)
        } else {
            binding.playbackControlsContainer.visibilityForBoolean(isVisible)
        }
    }

    /**
     * INVISIBLE and GONE both count as hidden here.
     */
    private fun isOverlayVisible(): Boolean {
        return binding.playbackControlsContainer.visibility == View.VISIBLE
    }

    private fun setupConstraintsForOrientation(dimensions: FeedContentItemPresenter.VideoDimensions?) {
        // Missing dimensions default to horizontal, and a square video falls into the vertical
        // branch. For example, 1920x1080 gives Horizontal, while 1080x1080 and 1080x1920 give
        // Vertical.
        val videoOrientation =
            when {
                dimensions == null -> VideoOrientation.Horizontal
                dimensions.width > dimensions.height -> VideoOrientation.Horizontal
                else -> VideoOrientation.Vertical
            }

        val constraintSet = ConstraintSet()
        // Cloning copies the root's current constraints, so applying the set changes only
        // playerContainer's ratio and edges.
        constraintSet.clone(binding.root)

        when (videoOrientation) {
            VideoOrientation.Horizontal -> {
                // "H,16:9" derives the height from the width at 16:9. The bottom edge is tied to
                // bottomQuarterGuideline instead of the parent's bottom.
                constraintSet.setDimensionRatio(
                    binding.playerContainer.id,
                    "H,16:9"
                )
                constraintSet.connect(binding.playerContainer.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                constraintSet.connect(binding.playerContainer.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                constraintSet.connect(binding.playerContainer.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                constraintSet.connect(binding.playerContainer.id, ConstraintSet.BOTTOM, binding.bottomQuarterGuideline.id, ConstraintSet.TOP)
            }
            VideoOrientation.Vertical -> {
                // With no side prefix, ConstraintLayout picks which dimension to derive from the
                // 9:16 ratio. The container is bound to all four parent edges.
                constraintSet.setDimensionRatio(
                    binding.playerContainer.id,
                    "9:16"
                )
                constraintSet.connect(binding.playerContainer.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                constraintSet.connect(binding.playerContainer.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                constraintSet.connect(binding.playerContainer.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                constraintSet.connect(binding.playerContainer.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            }
        }

        // Apply the updated constraints
        constraintSet.applyTo(binding.root)
    }

    /**
     * Sent upward by the click listeners set in init.
     */
    sealed class Event : ViewDelegateEvent {
        data class ContainerClicked(val isOverlayVisible: Boolean) : Event()
        object TogglePlayPause : Event()
        object ToggleMute : Event()
    }

    sealed class FollowState {
        data class Loaded(val isFollowing: Boolean) : FollowState()
        object Pending : FollowState()
    }
}
