/*
 * Drives the leaderboard pager screen, made of a view pager with linked tabs, a dismiss button and
 * a contribution button. It turns presenter state into view changes and user actions into events.
 * For a Hidden state render hides the pager; for a Displayed state it titles the tabs, selects the
 * page of the chosen type and configures the contribution button. A page-change listener, replaced
 * on each Displayed render, pushes TabChanged with the previous and new types and reconfigures the
 * button. setAdapter should run before a Displayed render, since the tabs mirror the adapter's
 * pages and getTabAt returns null for tabs that do not exist yet.
 */
package tv.twitch.android.shared.leaderboards.pager

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.leaderboard.LeaderboardType
import tv.twitch.android.shared.leaderboards.databinding.LeaderboardsPagerViewBinding
import tv.twitch.android.shared.leaderboards.repository.eligibility.ChannelPurchaseEligibility

class LeaderboardsPagerViewDelegate(
    viewBinding: LeaderboardsPagerViewBinding
) : RxViewDelegate<LeaderboardsPagerPresenter.State, LeaderboardsPagerViewDelegate.Event>(
    viewBinding.root
) {

    private val viewPager = viewBinding.leaderboardsPager
    private val tabsLayout: TabLayout = viewBinding.leaderboardsPagerTabs
    private val dismissButton = viewBinding.dismissButton
    private val makeContributionButton = viewBinding.contributeCtaButton
    /**
     * Holds the listener added by the last setupTabs call so the next call can remove it;
     * otherwise every render would stack another listener and each page change would push
     * duplicate TabChanged events.
     */
    private var currentPageChangeListener: ViewPager.OnPageChangeListener? = null

    init {
        // Linking the tabs here makes the tab layout follow the pager's pages and selection for
        // the life of this view.
        tabsLayout.setupWithViewPager(viewPager)
        dismissButton.setOnClickListener { pushEvent(Event.DismissClicked) }
    }

    constructor(context: Context) : this(
        viewBinding = LeaderboardsPagerViewBinding
            .inflate(LayoutInflater.from(context), null, false)
    )

    sealed class Event : ViewDelegateEvent {
        object DismissClicked : Event()
        data class TabChanged(
            val previousTabType: LeaderboardType,
            val currentTabType: LeaderboardType
        ) : Event()

        data class MakeContributionClicked(
            val type: LeaderboardType,
            val buttonText: StringResource
        ) : Event()
    }

    override fun render(state: LeaderboardsPagerPresenter.State) {
        // Hidden uses INVISIBLE rather than GONE, so the pager keeps its layout space; only Hidden
        // and Displayed change the view.
        if (state == LeaderboardsPagerPresenter.State.Hidden) {
            viewPager.visibility = View.INVISIBLE
        } else if (state is LeaderboardsPagerPresenter.State.Displayed) {
            viewPager.visibility = View.VISIBLE
            setupTabs(
                state.selectedType,
                state.pageTypes,
                state.purchaseEligibility

            )
        }
    }

    fun setAdapter(pagerAdapter: PagerAdapter) {
        viewPager.adapter = pagerAdapter
    }

    private fun setupTabs(
        type: LeaderboardType,
        pageTypes: List<LeaderboardType>,
        purchaseEligibility: ChannelPurchaseEligibility
    ) {
        // Tabs are titled by position from pageTypes, e.g. [SUB_GIFT, CHEER] titles tab 0 as top
        // gifters and tab 1 as top cheerers.
        pageTypes.forEachIndexed { index, pageType ->
            val titleId = when (pageType) {
                LeaderboardType.SUB_GIFT -> R.string.leaderboard_top_gifters
                LeaderboardType.CHEER -> R.string.leaderboard_top_cheerers
            }
            tabsLayout.getTabAt(index)?.setText(titleId)
            if (type == pageType) {
                // The jump is not animated. If the selected type is missing from pageTypes, no
                // page is selected and the button is not set up here.
                viewPager.setCurrentItem(index, false)
                setUpContributionButton(pageType, purchaseEligibility.isEligibleForLeaderboardType(pageType))
            }
        }

        currentPageChangeListener?.let { viewPager.removeOnPageChangeListener(it) }
        val pagerListener = object : ViewPager.SimpleOnPageChangeListener() {
            // Captured when the listener is built, after setCurrentItem above, so the first event
            // reports the page this render selected. With [SUB_GIFT, CHEER] and index 1 selected,
            // a swipe to 0 pushes TabChanged(CHEER, SUB_GIFT).
            private var previousPosition = viewPager.currentItem
            override fun onPageSelected(position: Int) {
                // The position indexes pageTypes directly, so the adapter must not hold more pages
                // than the list has entries, or this throws.
                val updatedPageType = pageTypes[position]
                pushEvent(Event.TabChanged(pageTypes[previousPosition], updatedPageType))
                previousPosition = position
                setUpContributionButton(
                    updatedPageType,
                    purchaseEligibility.isEligibleForLeaderboardType(updatedPageType)
                )
            }
        }
        viewPager.addOnPageChangeListener(pagerListener)
        currentPageChangeListener = pagerListener
    }

    /**
     * Text, click handler and enabled flag all follow the page type. Lacking eligibility disables
     * the button but never hides it, since it is always made visible.
     */
    private fun setUpContributionButton(type: LeaderboardType, enabled: Boolean) {
        makeContributionButton.apply {
            val ctaRes = when (type) {
                LeaderboardType.SUB_GIFT -> R.string.leaderboard_gift_a_subscription
                LeaderboardType.CHEER -> R.string.leaderboard_send_a_cheer
            }
            // Replaced on each call so that a click reports the type and text of the page
            // currently shown, not of an earlier one.
            setOnClickListener {
                pushEvent(
                    Event.MakeContributionClicked(
                        type,
                        StringResource.fromStringId(ctaRes)
                    )
                )
            }
            setText(ctaRes)
            visibility = View.VISIBLE
            isEnabled = enabled
        }
    }
}
