/*
 * Drives a bottom banner that shows a creator brief's view and reaction totals and opens an
 * insights bottom sheet when tapped. On attach it subscribes to the brief data provider, preloads
 * reaction icon bitmaps and pushes a State that the view renders. A tap goes through an event
 * dispatcher, is paired with the latest brief, is tracked by brief id and then shows the bottom
 * sheet. Both subscriptions end when the view detaches, and hiding closes the sheet before the
 * banner view is detached.
 */
package tv.twitch.android.shared.creator.briefs.creator.info.banner.storyInsights

import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.creator.briefs.creator.info.banner.CreatorBriefsBottomBannerPresenter
import tv.twitch.android.shared.creator.briefs.creator.info.banner.storyInsights.bottomsheet.CreatorBriefsStoryInsightsBottomsheetPresenter
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.creator.reactions.network.ReactionModelHelper

class CreatorBriefsStoryInsightsBannerPresenter @Inject constructor(
    private val viewFactory: CreatorBriefsStoryInsightsBannerViewDelegateFactory,
    private val bottomsheetPresenter: CreatorBriefsStoryInsightsBottomsheetPresenter,
    private val creatorBriefModelProvider: DataProvider<CreatorBrief>,
    private val reactionModelHelper: ReactionModelHelper,
    private val tracker: CreatorBriefsStoryInsightsBannerTracker
) : CreatorBriefsBottomBannerPresenter<CreatorBriefsStoryInsightsBannerPresenter.State, CreatorBriefsStoryInsightsBannerViewDelegate>() {

    /**
     * Taps from handleClick are routed through this dispatcher so they can be combined with the
     * latest brief before the sheet opens.
     */
    private val insightsBannerTappedEventDispatcher = EventDispatcher<Unit>()

    init {
        registerWithContainer(viewFactory)
        // The bottom sheet presenter is registered here so it receives this presenter's lifecycle
        // events.
        registerSubPresenterForLifecycleEvents(bottomsheetPresenter)

        renderViewOnStateChange()
    }

    override fun attach(viewDelegate: CreatorBriefsStoryInsightsBannerViewDelegate) {
        super.attach(viewDelegate)
        observeCreatorBriefInfo(viewDelegate)
        observeOpenInsightsBottomSheet()
    }

    override fun show() {
        viewFactory.inflate()
    }

    override fun hide() {
        // The sheet is hidden together with the banner, before the banner view is detached.
        bottomsheetPresenter.hide()
        viewFactory.detach()
    }

    override fun handleClick() {
        insightsBannerTappedEventDispatcher.pushEvent(Unit)
    }

    private fun observeOpenInsightsBottomSheet() {
        // withLatestFrom drops any tap that arrives before the provider has emitted a brief. After
        // that, each tap is tracked with the current brief id and then shows the sheet.
        directSubscribe(
            insightsBannerTappedEventDispatcher.eventObserver()
                .withLatestFrom(creatorBriefModelProvider.dataObserver()) { _, creatorBrief ->
                    creatorBrief
                }
                .doOnNext { creatorBrief ->
                    tracker.trackOpenInsights(creatorBrief.id)
                },
            DisposeOn.VIEW_DETACHED
        ) {
            bottomsheetPresenter.show()
        }
    }

    private fun observeCreatorBriefInfo(delegate: CreatorBriefsStoryInsightsBannerViewDelegate) {
        directSubscribe(creatorBriefModelProvider.dataObserver(), DisposeOn.VIEW_DETACHED) { creatorBrief ->
            // Preload the reaction icons before rendering the state.
            creatorBrief.aggregateReactionCounts?.breakdownByType?.entries?.forEach {
                // One bitmap load is started per reaction type key. If the counts or the breakdown
                // are null, no icons are preloaded and the state is still pushed.
                reactionModelHelper.loadBitmap(it.key, delegate.context)
            }
            pushState(creatorBrief.toState())
        }
    }

    /**
     * Missing aggregate counts map to zero reactions. For example, 120 views with null counts
     * gives State(views = 120, reactions = 0).
     */
    private fun CreatorBrief.toState() = State(
        views = views,
        reactions = aggregateReactionCounts?.totalCount ?: 0
    )

    /**
     * This immutable snapshot is the only input the view delegate renders.
     */
    data class State(
        val views: Int,
        val reactions: Int
    ) : PresenterState, ViewDelegateState
}
