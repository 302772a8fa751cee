/*
 * Drives the V2 creator home screen. It fetches the home feed once, when the presenter is built,
 * and pushes each panel's cards into the DataUpdater named for that panel's type. attach places
 * the stream stats, stream preview, callouts and four feed panel presenters into containers on the
 * view delegate. Construction also follows a destination passed in the arguments. A page view is
 * tracked each time the screen becomes active and attached.
 */
package tv.twitch.android.shared.creator.home.homev2

import android.os.Bundle

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.routing.Destinations
import tv.twitch.android.routing.routers.INavigationController
import tv.twitch.android.shared.creator.broadcast.stream.stats.StreamStatsPresenter
import tv.twitch.android.shared.creator.callout.CreatorCalloutPresenter
import tv.twitch.android.shared.creator.home.CreatorHomeTracker
import tv.twitch.android.shared.creator.home.feed.actions.panel.CreatorHomeFeedActionsPanelPresenter
import tv.twitch.android.shared.creator.home.feed.data.CreatorHomeFeed
import tv.twitch.android.shared.creator.home.feed.data.CreatorHomeFeedPanel
import tv.twitch.android.shared.creator.home.feed.data.CreatorHomeFeedPanelCard
import tv.twitch.android.shared.creator.home.feed.data.CreatorHomeFeedPanelType
import tv.twitch.android.shared.creator.home.feed.hero.panel.CreatorHomeFeedHeroPanelPresenter
import tv.twitch.android.shared.creator.home.feed.shortcuts.panel.CreatorHomeFeedShortcutsPanelPresenter
import tv.twitch.android.shared.creator.home.feed.tips.panel.CreatorHomeFeedTipsPanelPresenter
import tv.twitch.android.shared.creator.stream.preview.CreatorStreamPreviewPresenter

/**
 * The four named DataUpdaters are the only route from the fetched feed to the panels; this class
 * never hands cards to the panel presenters directly.
 */
class CreatorHomePresenterV2 @Inject constructor(
    arguments: Bundle,
    creatorHomeFeedProvider: CreatorPreAffiliateHomeFeedProvider,
    private val navigationController: INavigationController,
    private val calloutsPresenter: CreatorCalloutPresenter,
    private val streamStatsPresenter: StreamStatsPresenter,
    private val streamPreviewPresenter: CreatorStreamPreviewPresenter,
    private val actionsPanelPresenter: CreatorHomeFeedActionsPanelPresenter,
    private val heroPanelPresenter: CreatorHomeFeedHeroPanelPresenter,
    private val shortcutsPanelPresenter: CreatorHomeFeedShortcutsPanelPresenter,
    private val tipsPanelPresenter: CreatorHomeFeedTipsPanelPresenter,
    private val tracker: CreatorHomeTracker,
    private val viewFactory: CreatorHomeV2ViewDelegateFactory,
    @Named("actionsPanelCards") private val actionsPanelCardsUpdater: @JvmSuppressWildcards DataUpdater<List<CreatorHomeFeedPanelCard>>,
    @Named("heroPanelCards") private val heroPanelCardsUpdater: @JvmSuppressWildcards DataUpdater<List<CreatorHomeFeedPanelCard>>,
    @Named("shortcutsPanelCards") private val shortcutsPanelCardsUpdater: @JvmSuppressWildcards DataUpdater<List<CreatorHomeFeedPanelCard>>,
    @Named("tipsPanelCards") private val tipsPanelCardsUpdater: @JvmSuppressWildcards DataUpdater<List<CreatorHomeFeedPanelCard>>
) : RxPresenter<PresenterState, CreatorHomeViewDelegateV2>() {

    init {
        registerWithContainer(viewFactory)
        // Only stream stats, stream preview and the actions panel get this presenter's lifecycle
        // events here; callouts, hero, shortcuts and tips are not registered.
        registerSubPresentersForLifecycleEvents(streamStatsPresenter, streamPreviewPresenter, actionsPanelPresenter)
        // The request starts in init, before any view is attached, and nothing in this class
        // fetches again later.
        asyncSubscribe(creatorHomeFeedProvider.fetchHomeFeed()) { handleCreatorHomeFeedReceived(it) }
        // Runs during construction, so navigation can start before attach or show are called.
        parseArguments(arguments)
        // Every true emission is tracked, so leaving the screen and coming back tracks a second
        // page view.
        directSubscribe(onActiveAndAttachedObservable().filter { it.isActiveAndAttached }) {
            tracker.trackPageView()
        }
    }

    override fun attach(viewDelegate: CreatorHomeViewDelegateV2) {
        // The base attach runs first so this presenter holds the view delegate before the children
        // are wired to its containers.
        super.attach(viewDelegate)
        with(streamStatsPresenter) {
            setViewDelegateContainer(viewDelegate.streamStats)
            show()
        }
        with(streamPreviewPresenter) {
            setViewDelegateContainer(viewDelegate.streamPreview)
            show()
        }
        with(calloutsPresenter) {
            setViewDelegateContainer(viewDelegate.creatorCallouts)
            show()
        }
        // The four feed panel presenters only receive a container here and are not shown by this
        // method.
        actionsPanelPresenter.setViewDelegateContainer(viewDelegate.actionsPanel)
        heroPanelPresenter.setViewDelegateContainer(viewDelegate.heroPanel)
        shortcutsPanelPresenter.setViewDelegateContainer(viewDelegate.shortcutsPanel)
        tipsPanelPresenter.setViewDelegateContainer(viewDelegate.tipsPanel)
    }

    fun show() {
        // Inflation goes through the factory registered with this presenter in init.
        viewFactory.inflate()
    }

    private fun handleCreatorHomeFeedReceived(feed: CreatorHomeFeed) {
        // Panels are handled in list order, and an empty list pushes nothing. If a type appears
        // twice, its updater gets two pushes and the later one is pushed last.
        feed.panels.forEach { bindPanel(it) }
    }

    private fun bindPanel(panel: CreatorHomeFeedPanel) {
        when (panel.type) {
            CreatorHomeFeedPanelType.Hero -> heroPanelCardsUpdater.pushUpdate(panel.cards)
            CreatorHomeFeedPanelType.Shortcuts -> shortcutsPanelCardsUpdater.pushUpdate(panel.cards)
            CreatorHomeFeedPanelType.Actions -> actionsPanelCardsUpdater.pushUpdate(panel.cards)
            CreatorHomeFeedPanelType.Tips -> tipsPanelCardsUpdater.pushUpdate(panel.cards)
            // Community, Features, Insights and Unknown panels are dropped because this screen has
            // no container for them.
            CreatorHomeFeedPanelType.Community, CreatorHomeFeedPanelType.Features, CreatorHomeFeedPanelType.Insights -> {}
            CreatorHomeFeedPanelType.Unknown -> {}
        }
    }

    // Consumes a pending deep-link destination so it is only followed once
    private fun parseArguments(arguments: Bundle) {
        // -1 is the marker for no destination, so a stored value of -1 is also treated as absent.
        val destinationOrdinal = arguments.getInt("destinationOrdinal", -1)
        if (destinationOrdinal != -1) {
            arguments.remove("destinationOrdinal")

            // The int is an index into Destinations.values(), so ordinal 0 picks the first
            // constant. A value outside that range throws before navigation.
            val destination = Destinations.values()[destinationOrdinal]
            navigationController.navigateTo(destination, medium = "creator_mode_home")
        }
    }
}
