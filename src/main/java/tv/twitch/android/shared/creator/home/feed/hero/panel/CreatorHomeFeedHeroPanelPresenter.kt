/*
 * Shows the hero panel only while the card list is non-empty, keeps its adapter bound to the
 * latest cards, and turns card taps into tracking plus navigation to creator analytics. The whole
 * pipeline is subscribed in init, at construction, so it runs before any view attaches. Visibility
 * is driven through viewFactory's inflate and detach. attach only hands the binder's adapter to
 * the view.
 */
package tv.twitch.android.shared.creator.home.feed.hero.panel

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.shared.creator.home.feed.data.CreatorHomeFeedPanelCard

/**
 * Presenter class responsible for visualizing the creator home feed hero panel.
 */
class CreatorHomeFeedHeroPanelPresenter @Inject constructor(
    private val cardModelFactory: CreatorHomeFeedHeroPanelCardModelFactory,
    private val adapterBinder: CreatorHomeFeedHeroPanelCardsAdapterBinder,
    private val router: CreatorHomeFeedHeroPanelRouter,
    private val tracker: CreatorHomeFeedHeroPanelTracker,
    private val viewFactory: CreatorHomeFeedHeroPanelViewDelegateFactory,
    @Named("heroPanelCards") private val cardsProvider: @JvmSuppressWildcards DataProvider<List<CreatorHomeFeedPanelCard>>,
) : RxPresenter<PresenterState, CreatorHomeFeedHeroPanelViewDelegate>() {

    init {
        registerWithContainer(viewFactory)
        observeHeroPanelCards()
    }

    override fun attach(viewDelegate: CreatorHomeFeedHeroPanelViewDelegate) {
        super.attach(viewDelegate)
        // Items may already have been bound in init before this runs; the view just gets the same
        // adapter instance.
        viewDelegate.setAdapter(adapterBinder.twitchAdapter)
    }

    private fun observeHeroPanelCards() {
        // Visibility is set before the filter, so an empty list hides the panel yet binds nothing.
        // For example, emitting [] and then [a, b] first detaches the view, then inflates it and
        // binds up to two models. Visibility follows the raw list, so the panel can show even when
        // the factory drops every card. switchMap resubscribes to the selection stream on each new
        // list.
        cardsProvider.dataObserver()
            .doOnNext { togglePanelVisibility(it.isNotEmpty()) }
            .filter { it.isNotEmpty() }
            .map { it.toHeroPanelCardModel() }
            .doOnNext { adapterBinder.bind(it) }
            .switchMap { adapterBinder.observeSelectedCard() }
            .map { it.cardId }
            .doOnNext { tracker.trackCardTapped(it) }
            .directSubscribe { onCardSelected(it) }
    }

    private fun togglePanelVisibility(isVisible: Boolean) {
        if (isVisible) {
            viewFactory.inflate()
        } else {
            viewFactory.detach()
        }
    }

    private fun onCardSelected(cardId: String) {
        router.goToCreatorAnalytics(cardId)
    }

    private fun List<CreatorHomeFeedPanelCard>.toHeroPanelCardModel(): List<CreatorHomeFeedHeroPanelCardModel> {
        // Cards the factory returns null for are dropped, so the bound list can be shorter than
        // the input.
        return mapNotNull { cardModelFactory.createHeroPanelCardModel(it) }
    }
}
