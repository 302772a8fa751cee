/*
 * Renders the discovery feed home screen's state into an inflated view hierarchy and turns taps
 * and page swipes into presenter events. setAdapter connects a pager adapter to the ViewPager2 and
 * tab strip by registering a page callback and a tab mediator, and keeps both so that clearAdapter
 * can unregister and detach them. render runs for each state and drives the stories button, the
 * stories shelf, the rounded outlines and the sub-feed tag. setUpToolbar moves the tab strip
 * between the app bar content and the root layout, depending on a flag.
 */
package tv.twitch.android.feature.discovery.feed.tab

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Outline
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import javax.inject.Provider
import tv.twitch.android.app.core.removeFromParentAndAddTo
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.core.ui.kit.R
import tv.twitch.android.core.ui.kit.principles.typography.TitleExtraSmall
import tv.twitch.android.core.ui.kit.resources.R as KitResourcesR
import tv.twitch.android.feature.discovery.feed.databinding.DiscoveryFeedHomeViewBinding
import tv.twitch.android.feature.discovery.feed.stories.compose.AvatarPile
import tv.twitch.android.models.feed.FeedLocation
import tv.twitch.android.shared.ui.elements.AnimationUtil
import tv.twitch.android.shared.ui.elements.viewerlanding.FollowingDrawerIngress
import tv.twitch.android.shared.ui.elements.viewerlanding.ViewerLandingAppBarLayout
import tv.twitch.android.shared.viewer.pub.getTabTitleStringRes

/**
 * When no binding is passed, the layout is inflated from the given context with no parent, and its
 * root becomes the delegate's content view.
 */
class DiscoveryFeedHomeViewDelegate(
    context: Context,
    private val viewBinding: DiscoveryFeedHomeViewBinding = DiscoveryFeedHomeViewBinding.inflate(
        LayoutInflater.from(
            context
        )
    )
) : RxViewDelegate<DiscoveryFeedHomePresenter.State, DiscoveryFeedHomePresenter.Event>(
    context = context,
    contentView = viewBinding.root
) {
    /**
     * Holds the exact callback instance so that clearAdapter can unregister it from the pager.
     */
    private var viewPagerCallback: ViewPager2.OnPageChangeCallback? = null
    private var tabLayoutMediator: TabLayoutMediator? = null
    /**
     * setupStoriesShelf only resizes and shows or hides this view; what goes inside it is placed
     * through this container.
     */
    internal val storiesShelfContainer: ViewDelegateContainer = viewBinding.storiesShelfContainer.toContainer()
    val appBarView: ViewerLandingAppBarLayout = viewBinding.viewerLandingAppbar

    init {
        viewBinding.apply {
            // The tag click always reports LIVE_FOLLOWS, whatever text the tag is showing.
            subfeedTag.setOnClickListener {
                pushEvent(
                    DiscoveryFeedHomePresenter.Event.OnTagClicked(
                        FeedLocation.LIVE_FOLLOWS
                    )
                )
            }
        }
    }

    /**
     * Unregisters the page callback and detaches the mediator before dropping the adapter, so
     * neither keeps reacting to the pager once it has no adapter.
     */
    fun clearAdapter() {
        viewPagerCallback?.let { viewBinding.mdfPager.unregisterOnPageChangeCallback(it) }
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        viewBinding.mdfPager.adapter = null
    }

    fun setAdapter(
        adapter: DiscoveryFeedHomePagerAdapter,
        selectedItem: Int
    ) {
        val locations = adapter.activeFeedLocationList
        viewBinding.mdfPager.adapter = adapter
        // Each selection pushes only the position index. Mapping that index to a feed location is
        // left to whoever handles the event.
        val callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                pushEvent(DiscoveryFeedHomePresenter.Event.OnPageSelected(position))
            }
        }
        viewBinding.mdfPager.registerOnPageChangeCallback(callback)
        viewPagerCallback = callback

        // Disable swipe if there is only one feed location
        viewBinding.mdfPager.isUserInputEnabled =
            shouldEnableSwipe(locations)
        // Hide tabs if only one feed location exists
        visibilityForBoolean(viewBinding.tabLayout, shouldEnableSwipe(locations))
        // Attach the tabs and pager view
        tabLayoutMediator = TabLayoutMediator(viewBinding.tabLayout, viewBinding.mdfPager) { tab, position ->
            getTabTitleStringRes(adapter.activeFeedLocationList[position])
                ?.let { tab.text = context.getText(it) }
        }.also { it.attach() }

        // Set to the selected page
        if (viewBinding.mdfPager.currentItem != selectedItem) {
            viewBinding.mdfPager.setCurrentItem(selectedItem, false)
        }
    }

    /**
     * The button needs a shelf that is closed, while the shelf view and the rounded outlines need
     * it open, so the button and the shelf are never shown together.
     */
    override fun render(state: DiscoveryFeedHomePresenter.State) {
        setupStoriesButton(state)
        setupStoriesShelf(
            state.hasStoriesShelf && state.isStoriesShelfOpen
        )
        setupOutlines(
            state.hasStoriesShelf && state.isStoriesShelfOpen
        )
        setUpSubfeedTags(state)
    }

    private fun setupStoriesButton(state: DiscoveryFeedHomePresenter.State) {
        visibilityForBoolean(
            viewBinding.storiesButton,
            state.hasStoriesShelf && !state.isStoriesShelfOpen
        )
        // Setting the content on every render recomposes the pile with the current storiesUsers,
        // limited to four avatars.
        viewBinding.storiesButton.setContent {
            AvatarPile(
                urls = state.storiesUsers,
                avatarCount = 4,
                onClick = { pushEvent(DiscoveryFeedHomePresenter.Event.OnAvatarPileClicked) }
            )
        }
    }

    private fun setupStoriesShelf(isShelfOpen: Boolean) {
        // The work waits until the container's pre-draw pass. Any fixed height is reset to
        // WRAP_CONTENT before the visibility is applied.
        AnimationUtil.onPreDraw(viewBinding.storiesShelfContainer) {
            viewBinding.storiesShelfContainer.apply {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                requestLayout()
                visibilityForBoolean(this, isShelfOpen)
            }
        }
    }

    /**
     * The pager, the drop shadow and the highlight stroke are rounded or squared together. The
     * stroke is only visible while the shelf is open.
     */
    private fun setupOutlines(isShelfOpen: Boolean) {
        viewBinding.apply {
            configureOutline(mdfPager, isShelfOpen)
            visibilityForBoolean(innerHighlightStroke, isShelfOpen)
            configureOutline(topDropShadow, isShelfOpen)
            configureOutline(innerHighlightStroke, isShelfOpen)
        }
    }

    private fun shouldEnableSwipe(locations: List<FeedLocation>): Boolean {
        // For example, one location gives false, so swiping is disabled and the tabs are hidden.
        // Two or more give true.
        return locations.count() > 1
    }

    private fun setUnselectedTag(tagView: TitleExtraSmall) {
        tagView.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                context,
                KitResourcesR.color.opac_w_3
            )
        )
        tagView.setTextColor(ContextCompat.getColor(context, KitResourcesR.color.white))
    }

    private fun setSelectedTag(tagView: TitleExtraSmall) {
        tagView.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                context,
                KitResourcesR.color.white
            )
        )
        tagView.setTextColor(ContextCompat.getColor(context, KitResourcesR.color.black))
    }

    /**
     * Only the first entry of subFeedTags is used. first() throws on an empty list, even when
     * isSubFeedTagsVisible is false.
     */
    private fun setUpSubfeedTags(state: DiscoveryFeedHomePresenter.State) {
        viewBinding.apply {
            visibilityForBoolean(subfeedTag, state.isSubFeedTagsVisible)
            subfeedTag.text = state.subFeedTags.first().text.getString(context)
            if (state.subFeedTags.first().isSelected) {
                setSelectedTag(subfeedTag)
            } else {
                setUnselectedTag(subfeedTag)
            }
        }
    }

    /**
     * Each call moves the tab strip to one of two parents and replaces its layout params to suit
     * that parent type.
     */
    fun setUpToolbar(
        isToolbarExperiment: Boolean,
        followingDrawerIngressProvider: Provider<FollowingDrawerIngress>
    ) {
        appBarView.visibility = if (isToolbarExperiment) { View.VISIBLE } else { View.GONE }
        if (isToolbarExperiment) {
            followingDrawerIngressProvider.get()
                .bind(viewBinding.viewerLandingToolbarFollowedChannels)
            // In the app bar the parent is expected to use FrameLayout params, and the tab strip
            // is centered horizontally.
            viewBinding.tabLayout.removeFromParentAndAddTo(viewBinding.viewerLandingAppbarContent)
            (viewBinding.tabLayout.layoutParams as FrameLayout.LayoutParams)
                .apply { gravity = Gravity.CENTER_HORIZONTAL }
                .also { viewBinding.tabLayout.layoutParams = it }
        } else {
            // Otherwise the tab strip is constrained to all four sides of the root. A vertical
            // bias of 0.07 puts 7% of the free vertical space above it, which places it near the
            // top.
            viewBinding.tabLayout.removeFromParentAndAddTo(viewBinding.root)
            (viewBinding.tabLayout.layoutParams as ConstraintLayout.LayoutParams)
                .apply {
                    topToTop = viewBinding.root.id
                    bottomToBottom = viewBinding.root.id
                    startToStart = viewBinding.root.id
                    endToEnd = viewBinding.root.id
                    verticalBias = 0.07f
                }
                .also { viewBinding.tabLayout.layoutParams = it }
        }
    }

    /**
     * The rectangle reaches cornerRadius past the bottom edge, so only the top corners show as
     * rounded. For example, with a view 100 tall and a radius of 24, the rectangle spans 0 to 124
     * and the bottom corners fall outside the view. When shouldRound is false the radius is 0 and
     * the outline is the plain bounds.
     */
    private fun configureOutline(targetView: View, shouldRound: Boolean) {
        targetView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: android.view.View, outline: Outline) {
                val cornerRadius = if (shouldRound) {
                    targetView.resources.getDimension(R.dimen.corner_radius_extra_extra_large)
                } else 0f
                outline.setRoundRect(
                    0,
                    0,
                    view.width,
                    view.height + cornerRadius.toInt(),
                    cornerRadius
                )
            }
        }
        // Clipping to the outline is what makes the content take the rounded shape.
        targetView.clipToOutline = true
    }
}
