/*
 * Renders the overlay for one discovery feed item as two layouts: a playing overlay shown while
 * the item plays, and a completed overlay shown once the presenter reports that
 * maxWatchDurationReached is set. On every Loaded state, render fills both layouts from the same
 * state and then flips their visibility, so switching between them needs no rebinding. Taps on
 * either layout become presenter View events through pushEvent; the listeners are registered once,
 * at construction. Each layout has its own tag row delegate, and two containers from the playing
 * layout are exposed publicly.
 */
package tv.twitch.android.feature.discovery.feed

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import tv.twitch.android.app.core.setTextAndVisible
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.ui.kit.primitives.ChannelStatusTextIndicatorType
import tv.twitch.android.feature.discovery.feed.databinding.DiscoveryFeedCompletedOverlayBinding
import tv.twitch.android.feature.discovery.feed.databinding.DiscoveryFeedOverlayContainerBinding
import tv.twitch.android.feature.discovery.feed.databinding.DiscoveryFeedPlayingOverlayBinding
import tv.twitch.android.models.ContentLabel
import tv.twitch.android.shared.tags.TagRowViewDelegate
import tv.twitch.android.shared.viewer.pub.FeedContentType
import tv.twitch.android.shared.viewer.pub.FeedItem
import tv.twitch.android.util.NumberFormatUtil

class DiscoveryFeedOverlayViewDelegate(
    private val binding: DiscoveryFeedOverlayContainerBinding
) : RxViewDelegate<DiscoveryFeedOverlayPresenter.State, DiscoveryFeedOverlayPresenter.Event.View>(binding.root) {

    /**
     * Each layout has its own tags container, so each needs its own TagRowViewDelegate; both
     * receive the same state.model.tags.
     */
    private val playingTagsViewDelegate = TagRowViewDelegate(context, binding.playingOverlay.tagsContainer)
    private val completedTagsViewDelegate = TagRowViewDelegate(context, binding.completedOverlay.tagsContainer)
    val followButtonContainer: ViewDelegateContainer = binding.playingOverlay.followButtonContainer.toContainer()
    val explicitSignalsContainer: ViewDelegateContainer = binding.playingOverlay.explicitSignalsContainer.toContainer()

    init {
        // Listeners are attached before any render, so events can be pushed from the first bind
        // on.
        setupClickListeners()
    }

    private fun setupClickListeners() {
        binding.playingOverlay.overflowButton.setOnClickListener {
            pushEvent(DiscoveryFeedOverlayPresenter.Event.View.OverflowMenuClick)
        }
        binding.playingOverlay.statusContainer.setOnClickListener {
            pushEvent(DiscoveryFeedOverlayPresenter.Event.View.ChannelStatusClick)
        }
        binding.playingOverlay.channelText.setOnClickListener {
            pushEvent(DiscoveryFeedOverlayPresenter.Event.View.ChannelNameClick)
        }
        binding.playingOverlay.titleText.setOnClickListener { }
        binding.playingOverlay.shareButton.setOnClickListener {
            pushEvent(DiscoveryFeedOverlayPresenter.Event.View.ShareClicked)
        }
        binding.completedOverlay.watchButton.setOnClickListener {
            pushEvent(DiscoveryFeedOverlayPresenter.Event.View.WatchButtonClicked)
        }
        binding.completedOverlay.followButton.setOnClickListener {
            pushEvent(DiscoveryFeedOverlayPresenter.Event.View.FollowButtonClicked)
        }
        binding.playingOverlay.indicatorsBarLayout.brandedContentIndicator.setOnClickListener {
            pushEvent(DiscoveryFeedOverlayPresenter.Event.View.BrandedContentClicked)
        }
        binding.playingOverlay.indicatorsBarLayout.matureContentLabel.setOnClickListener {
            pushEvent(DiscoveryFeedOverlayPresenter.Event.View.MatureContentTagClicked)
        }
    }

    /**
     * Init leaves the views as inflated, and any other state is ignored by the else branch.
     */
    override fun render(state: DiscoveryFeedOverlayPresenter.State) {
        when (state) {
            is DiscoveryFeedOverlayPresenter.State.Init -> Unit
            is DiscoveryFeedOverlayPresenter.State.Loaded -> {
                // Both overlays are bound before the toggle, so the hidden one is already filled
                // when maxWatchDurationReached changes.
                configurePlayingOverlay(state, binding.playingOverlay)
                configureCompletedOverlay(state, binding.completedOverlay)
                // Only one root is visible: when maxWatchDurationReached is true, the playing
                // overlay is hidden and the completed overlay is shown.
                binding.playingOverlay.root.visibilityForBoolean(!state.maxWatchDurationReached)
                binding.completedOverlay.root.visibilityForBoolean(state.maxWatchDurationReached)
            }
            else -> {}
        }
    }

    private fun configureCompletedOverlay(
        state: DiscoveryFeedOverlayPresenter.State.Loaded,
        binding: DiscoveryFeedCompletedOverlayBinding
    ) {
        binding.channelAvatar.avatarUrl = state.model.broadcasterLogo
        binding.channelName.setText(state.model.broadcasterDisplayName)
        // The label is hidden on every bind, so a state with a null liveViewerCount does not keep
        // the previous item's text; setTextAndVisible shows it again only when a count exists.
        binding.viewerCountLabel.visibility = View.GONE
        // A count such as 1500 is widened to Long, abbreviated for the locale by NumberFormatUtil,
        // and then placed into mdf_with_viewer_count_label.
        state.liveViewerCount?.let { viewerCount ->
            val formattedViewerCount = NumberFormatUtil.api24PlusLocalizedAbbreviation(viewerCount.toLong())
            val viewerCountText = binding.root.context.getString(
                R.string.mdf_with_viewer_count_label,
                formattedViewerCount
            )
            binding.viewerCountLabel.setTextAndVisible(viewerCountText)
        }
        binding.streamTitle.setText(state.liveStreamTitle)
        completedTagsViewDelegate.bindTags(state.model.tags)
        binding.categoryText.apply {
            // A null gameDisplayName is bound as an empty string.
            setText(state.model.gameDisplayName ?: "")
            // A TextView with marquee ellipsizing scrolls only while it is selected.
            isSelected = true
        }
        // The completed overlay's follow button shows only when the user does not already follow.
        binding.followButton.visibilityForBoolean(!state.isUserFollowing)
    }

    private fun configurePlayingOverlay(
        state: DiscoveryFeedOverlayPresenter.State.Loaded,
        binding: DiscoveryFeedPlayingOverlayBinding
    ) {
        // Stream-ness comes from the feed item's type, not from model.contentType; it gates the
        // tag row and the branded indicator.
        val isStream = state.feedItem is FeedItem.ContentItem.StreamItem
        // A null hasBrandedContent counts as not branded.
        val hasBrandedContent = state.model.hasBrandedContent ?: false
        binding.tagsContainer.visibilityForBoolean(isStream)
        playingTagsViewDelegate.bindTags(state.model.tags)
        setInteractionsBar(state.liveGameName, hasBrandedContent, state.feedItem.cclLabels, isStream)
        binding.titleText.setText(state.model.title)
        binding.channelText.setText(state.model.broadcasterDisplayName)
        // The viewer count and the avatar ring are cleared first, so an item that is not live
        // never shows styling left by an earlier live item.
        binding.viewerCountText.visibility = View.GONE
        binding.channelAvatar.background = null
        // This uses state.isLive, while the channel status indicator below uses
        // model.isBroadcasterLive; the two flags are read independently.
        if (state.isLive) {
            binding.channelAvatar.background = ContextCompat.getDrawable(
                context,
                tv.twitch.android.core.resources.R.drawable.online_circle_around_profile_transparent
            )
            state.liveViewerCount?.let { viewerCount ->
                val formattedViewerCount = NumberFormatUtil.api24PlusLocalizedAbbreviation(viewerCount.toLong())
                binding.viewerCountText.setTextAndVisible(formattedViewerCount)
            }
        }
        binding.partnerBadge.visibilityForBoolean(state.model.isBroadcasterPartner)
        binding.channelAvatar.avatarUrl = state.model.broadcasterLogo
        setContentTypeTextVisible(state.model.contentType, state.model.isBroadcasterLive, binding)
        // The when must cover every FeedContentType. A Stream gets a bottom margin of 0 and a Clip
        // gets default_margin; the start margin is always default_margin, and top and end are 0.
        val bottomMarginVOD = when (state.model.contentType) {
            FeedContentType.Stream -> 0
            FeedContentType.Clips -> context.resources.getDimensionPixelSize(
                tv.twitch.android.core.resources.R.dimen.default_margin
            )
        }
        // The cast assumes the scroll view's parent is a ConstraintLayout. The params are
        // reassigned through setLayoutParams, because changing the object alone does not request a
        // new layout.
        binding.indicatorsBarLayout.indicatorsBarScrollview.apply {
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                setMargins(
                    context.resources.getDimensionPixelSize(tv.twitch.android.core.resources.R.dimen.default_margin),
                    0,
                    0,
                    bottomMarginVOD
                )
            }.let(::setLayoutParams)
        }
    }

    /**
     * This writes to the class-level container binding, not to a binding passed in.
     */
    private fun setInteractionsBar(
        liveGameName: String?,
        isBrandedContent: Boolean,
        cclLabels: List<ContentLabel>,
        isStream: Boolean
    ) {
        binding.playingOverlay.indicatorsBarLayout.categoryIndicator.apply {
            setText(liveGameName)
            isSelected = true
        }
        binding.playingOverlay.indicatorsBarLayout.brandedContentIndicator
            .visibilityForBoolean(isBrandedContent && isStream)
        binding.playingOverlay.indicatorsBarLayout.matureContentLabel
            .visibilityForBoolean(cclLabels.isNotEmpty())
    }

    /**
     * A Clip always shows the CLIP indicator. A Stream shows LIVE only while the broadcaster is
     * live, so an offline stream hides the indicator.
     */
    private fun setContentTypeTextVisible(
        type: FeedContentType,
        isBroadcasterLive: Boolean,
        binding: DiscoveryFeedPlayingOverlayBinding
    ) {
        when (type) {
            is FeedContentType.Clips -> {
                binding.channelStatusIndicator.indicatorType = ChannelStatusTextIndicatorType.CLIP
                binding.channelStatusIndicator.visibilityForBoolean(true)
            }
            is FeedContentType.Stream -> {
                binding.channelStatusIndicator.indicatorType = ChannelStatusTextIndicatorType.LIVE
                binding.channelStatusIndicator.visibilityForBoolean(isBroadcasterLive)
            }
        }
    }

}
