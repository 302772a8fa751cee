/*
 * Shows the leaderboards header as a horizontal pager that snaps to the start of each page,
 * rendered from the presenter's State. render shows or hides the pager, its container and the
 * container's parent, hands the items to adapterBinder, scrolls to the page for the selected
 * leaderboard type and, in landscape, drives headerAnimator. A snap listener turns page changes
 * into HeaderSwiped events, and a touch listener pauses or schedules the landscape animation.
 * eventObserver merges the delegate's own events, animator completions and adapter-binder events
 * into one stream. The init block at the bottom runs setUpAdapter only after both listener
 * properties exist.
 */
package tv.twitch.android.shared.leaderboards.header

import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import io.reactivex.Flowable
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.leaderboard.LeaderboardType
import tv.twitch.android.models.subscriptions.SubscribeButtonTrackingMetadata
import tv.twitch.android.shared.leaderboards.databinding.LeaderboardsHeaderPagerViewBinding
import tv.twitch.android.shared.leaderboards.repository.LeaderboardsDataState

class LeaderboardsHeaderViewDelegate(
    private val container: ViewGroup,
    private val adapterBinder: LeaderboardsHeaderAdapterBinder,
    private val viewBinding: LeaderboardsHeaderPagerViewBinding = LeaderboardsHeaderPagerViewBinding.inflate(
        LayoutInflater.from(container.context),
        null,
        false
    ),
    private val experience: Experience = Experience.getInstance()
) : RxViewDelegate<LeaderboardsHeaderPresenter.State, LeaderboardsHeaderViewDelegate.Event>(viewBinding.root) {

    sealed class Event : ViewDelegateEvent {
        data class RankingsClicked(val type: LeaderboardType) : Event()

        object FollowButtonClicked : Event()

        object AvatarClicked : Event()

        data class SubscribeButtonClicked(val subscribeButtonTrackingMetadata: SubscribeButtonTrackingMetadata) : Event()

        object AnimationFinished : Event()

        /**
         * Both positions are adapter positions reported by the snap helper, and the event is
         * pushed only when they differ.
         */
        data class HeaderSwiped(val previousPosition: Int, val currentPosition: Int) : Event()

        data class ContributionSuggestionClicked(val type: LeaderboardType, val suggestionText: StringResource) : Event()
    }

    private val headerAnimator = LeaderboardsHeaderAnimator(viewBinding.leaderboardsHeaderPager)

    override fun render(state: LeaderboardsHeaderPresenter.State) {
        when (state) {
            is LeaderboardsHeaderPresenter.State.Disabled -> {
                setLeaderboardVisibilityForBoolean(false)
            }
            is LeaderboardsHeaderPresenter.State.Enabled -> {
                // The header is visible only when the presenter marks it visible and the
                // configuration does not hide it. A false value also cancels any running
                // animation.
                val shouldBeVisible = state.isVisible && !state.leaderboardHeaderConfiguration.shouldHideLeaderboardsHeader
                setLeaderboardVisibilityForBoolean(shouldBeVisible)
                if (shouldBeVisible) {
                    adapterBinder.setLeaderboardHeaderItems(state)
                    // The page stays 0 unless data is Loaded and leaderboards are enabled. In that
                    // case it is the index of state.type in enabledLeaderboardTypes, so for types
                    // [A, B] with type B, the pager scrolls to page 1.
                    var headerPageIndex = 0
                    (state.dataState as? LeaderboardsDataState.Loaded)?.let {
                        if (it.leaderboardsSettings.isLeaderboardEnabled) {
                            headerPageIndex = it.enabledLeaderboardTypes.indexOf(state.type)
                        }
                    }
                    viewBinding.leaderboardsHeaderPager.scrollToPosition(headerPageIndex)
                    // previousPosition is seeded only once, so the first user swipe away from the
                    // rendered page is reported as HeaderSwiped. Later renders leave it to onSnap
                    // to keep current.
                    if (positionChangeListener.previousPosition == null) {
                        positionChangeListener.previousPosition = headerPageIndex
                    }
                }
                // Portrait never animates. Landscape starts the in-animation only when the header
                // is visible.
                if (state.isPortrait) {
                    headerAnimator.cancelOngoingAnimation()
                } else if (shouldBeVisible && !headerAnimator.isAnimating()) {
                    // Only start the animation if it's not running already.
                    headerAnimator.startHeaderAnimationIn()
                }
            }
        }
    }

    private fun setLeaderboardVisibilityForBoolean(visibility: Boolean) {
        container.visibilityForBoolean(visibility)
        contentView.visibilityForBoolean(visibility)
        (container.parent as? ViewGroup)?.let {
            it.visibilityForBoolean(visibility)
        }
        if (!visibility) {
            headerAnimator.cancelOngoingAnimation()
        }
    }

    override fun eventObserver(): Flowable<Event> {
        val ownEventObserver = super.eventObserver()
        // Every animator emission becomes AnimationFinished, whatever it carries.
        val animatorEventObserver = headerAnimator.eventObserver().map { Event.AnimationFinished }
        val adapterBinderEventObserver = adapterBinder.eventObserver()
        return Flowable.merge(ownEventObserver, animatorEventObserver, adapterBinderEventObserver)
    }

    private fun setUpAdapter() {
        viewBinding.leaderboardsHeaderPager.adapter = adapterBinder.adapterWrapper.adapter

        viewBinding.leaderboardsHeaderPager.layoutManager = LinearLayoutManager(
            context, RecyclerView.HORIZONTAL, false
        )
        viewBinding.leaderboardsHeaderPager.addOnItemTouchListener(onItemTouchListener)
        // Snapping to START aligns the nearest page's leading edge and reports that page's
        // position to positionChangeListener.
        GravitySnapHelper(Gravity.START, positionChangeListener).attachToRecyclerView(viewBinding.leaderboardsHeaderPager)
    }

    private val positionChangeListener = object: GravitySnapHelper.SnapListener {
        // Stays null until the first render or the first snap. While it is null, a snap only
        // records the position and pushes no event.
        var previousPosition: Int? = null

        override fun onSnap(position: Int) {
            previousPosition?.let { previous ->
                if (previous != position) {
                    pushEvent(Event.HeaderSwiped(previous, position))
                }
            }
            previousPosition = position
        }
    }

    private val onItemTouchListener = object : RecyclerView.SimpleOnItemTouchListener() {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            // Only landscape touches steer the animation: a press cancels it, and a release
            // schedules the delayed out-animation. Returning the superclass result leaves the
            // touch to the pager and its items.
            if (experience.isLandscapeMode(context)) {
                when (e.actionMasked)  {
                    MotionEvent.ACTION_DOWN -> {
                        headerAnimator.cancelOngoingAnimation()
                    }
                    MotionEvent.ACTION_UP -> {
                        headerAnimator.startDelayedHeaderAnimationOut()
                    }
                }
            }
            return super.onInterceptTouchEvent(rv, e)
        }
    }

    // Runs after the listeners above are initialized
    init {
        setUpAdapter()
    }
}
