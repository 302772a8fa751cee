/*
 * Renders SubscriberBadgeSectionPresenter states into one of three layouts from the view binding.
 * For each visible state, render picks the layout, binds badges into that layout's fixed slots,
 * and then moves the root into the state's container and shows it. Hidden only moves the root and
 * hides it. The slot lists are built once, when the delegate is constructed, and reused on every
 * render.
 */
package tv.twitch.android.shared.subscriptions.sections

import android.view.View
import android.widget.TextView
import tv.twitch.android.app.core.removeFromParentAndAddTo
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.models.chat.BadgeModel
import tv.twitch.android.shared.subscriptions.databinding.SubscriberBadgeSectionBinding
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPagerPresenter
import tv.twitch.android.shared.subscriptions.sections.SubscriberBadgeSectionPresenter.State
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

/**
 * Shows the channel's subscriber badges: with or without a background for viewers who are not
 * subscribed, or the progress from the current badge to the next for subscribers. The section is
 * moved into the container its state names.
 */
class SubscriberBadgeSectionViewDelegate(
    private val binding: SubscriberBadgeSectionBinding
) : RxViewDelegate<State, ViewDelegateEvent>(binding.root) {

    /**
     * Groups one badge's views so the three layouts can share bindBadges; group is the view that
     * is hidden when the slot has no badge.
     */
    private class BadgeSlot(val group: View, val image: NetworkImageWidget, val text: TextView)

    /**
     * Two slots, so the background layout shows at most two badges.
     */
    private val backgroundSlots = with(binding.background) {
        listOf(BadgeSlot(firstBadge, firstBadgeImage, firstBadgeText), BadgeSlot(secondBadge, secondBadgeImage, secondBadgeText))
    }

    /**
     * Four slots, the most of any layout.
     */
    private val noBackgroundSlots = with(binding.noBackground) {
        listOf(
            BadgeSlot(firstBadge, firstBadgeImage, firstBadgeText),
            BadgeSlot(secondBadge, secondBadgeImage, secondBadgeText),
            BadgeSlot(thirdBadge, thirdBadgeImage, thirdBadgeText),
            BadgeSlot(fourthBadge, fourthBadgeImage, fourthBadgeText)
        )
    }

    /**
     * Two slots: the current badge first, then the next one.
     */
    private val progressSlots = with(binding.progress) {
        listOf(BadgeSlot(firstBadge, firstBadgeImage, firstBadgeText), BadgeSlot(secondBadge, secondBadgeImage, secondBadgeText))
    }

    override fun render(state: State) {
        when (state) {
            // Init draws nothing and leaves the section where it is.
            State.Init -> Unit
            is State.Hidden -> {
                // Moves the root to the state's container before hiding it, but leaves that
                // container's own visibility as it was.
                moveToContainer(state.container)
                binding.root.visibility = View.GONE
            }
            is State.Background -> {
                showPart(background = true, noBackground = false, progress = false, viewStyle = state.viewStyle)
                bindBadges(backgroundSlots, state.badgeList)
                moveToContainerAndShow(state.container)
            }
            is State.NoBackground -> {
                showPart(background = false, noBackground = true, progress = false, viewStyle = state.viewStyle)
                bindBadges(noBackgroundSlots, state.badgeList)
                moveToContainerAndShow(state.container)
            }
            is State.Progress -> {
                showPart(background = false, noBackground = false, progress = true, viewStyle = state.viewStyle)
                // listOfNotNull drops a missing badge. With no next badge, only the first slot
                // shows; with no current badge, the next badge moves into the first slot.
                bindBadges(progressSlots, listOfNotNull(state.progressModel.currentBadge, state.progressModel.nextBadge))
                // The percentage is set as given, so the bar's max decides its scale.
                binding.progress.badgeProgressBar.progress = state.progressModel.progressPercentage
                moveToContainerAndShow(state.container)
            }
        }
    }

    private fun showPart(background: Boolean, noBackground: Boolean, progress: Boolean, viewStyle: SubscriptionPagerPresenter.ViewStyle) {
        // Only OVERLAY picks the overlay title; every other style shows the default title.
        val isOverlay = viewStyle == SubscriptionPagerPresenter.ViewStyle.OVERLAY
        binding.titleTextDefault.visibilityForBoolean(!isOverlay)
        binding.titleTextOverlay.visibilityForBoolean(isOverlay)
        // Each call from render passes exactly one true flag, so only one layout shows at a time.
        binding.background.root.visibilityForBoolean(background)
        binding.noBackground.root.visibilityForBoolean(noBackground)
        binding.progress.root.visibilityForBoolean(progress)
    }

    /**
     * Slots past the end of the list are hidden; badges past the last slot are not shown.
     */
    private fun bindBadges(slots: List<BadgeSlot>, badges: List<BadgeModel>) {
        // With four slots and three badges, slots 0 to 2 show and slot 3 is hidden. With five
        // badges, the fifth is dropped.
        slots.forEachIndexed { index, slot ->
            val badge = badges.getOrNull(index)
            slot.group.visibilityForBoolean(badge != null)
            // Hidden slots keep their last image and text; nothing is cleared.
            if (badge != null) {
                slot.image.setImageURL(badge.imageUrl)
                slot.text.text = badge.title
            }
        }
    }

    private fun moveToContainerAndShow(container: ViewDelegateContainer) {
        moveToContainer(container)
        // Shows the container as well as the root, so the section appears even if the container
        // had been hidden.
        container.viewGroup.visibility = View.VISIBLE
        binding.root.visibility = View.VISIBLE
    }

    private fun moveToContainer(container: ViewDelegateContainer) {
        // Skips the reparent when the root is already in place, so repeated renders into the same
        // container don't remove and re-add the view.
        if (binding.root.parent != container.viewGroup) {
            binding.root.removeFromParentAndAddTo(container.viewGroup)
        }
    }
}
