/*
 * Drives the creator home shortcuts panel. At construction it subscribes to the injected card
 * provider. Each emitted list shows or detaches the panel, is converted to card models and bound
 * to the adapter. The subscription then listens for taps on those cards, tracks each tap and
 * routes by the card's action. The view only receives the adapter when it attaches.
 */
package tv.twitch.android.shared.creator.home.feed.shortcuts.panel

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.shared.creator.home.feed.data.CreatorHomeFeedPanelCard

class CreatorHomeFeedShortcutsPanelPresenter @Inject constructor(
    private val cardModelFactory: CreatorHomeFeedShortcutsPanelCardModelFactory,
    private val adapterBinder: CreatorHomeFeedShortcutsPanelCardsAdapterBinder,
    private val router: CreatorHomeFeedShortcutsPanelRouter,
    private val tracker: CreatorHomeFeedShortcutsPanelTracker,
    private val viewFactory: CreatorHomeFeedShortcutsPanelViewDelegateFactory,
    @Named("shortcutsPanelCards") private val cardsProvider: @JvmSuppressWildcards DataProvider<List<CreatorHomeFeedPanelCard>>
) : RxPresenter<PresenterState, CreatorHomeFeedShortcutsPanelViewDelegate>() {

    /**
     * Observing starts here at construction, so cards can be bound and the panel inflated before
     * attach hands the adapter to the view.
     */
    init {
        registerWithContainer(viewFactory)

        observeShortcutsPanelCards()
    }

    override fun attach(viewDelegate: CreatorHomeFeedShortcutsPanelViewDelegate) {
        super.attach(viewDelegate)
        viewDelegate.setAdapter(adapterBinder.twitchAdapter)
    }

    private fun observeShortcutsPanelCards() {
        // If no shortcuts cards, detach the view, else inflate it
        // Filter out empty lists and map card responses to list of Shortcuts Panel card models
        directSubscribe(cardsProvider.dataObserver()
            .doOnNext { togglePanelVisibility(it.isNotEmpty()) }
            .filter { it.isNotEmpty() }
            .map { cards -> cards.toShortcutsPanelCardModel() }
            .doOnNext { adapterBinder.bind(it) }
            .switchMap { adapterBinder.observeSelectedCard() }
            .doOnNext { tracker.trackCardTapped(it.cardId) }
        ) { onCardSelected(it) }
    }

    private fun togglePanelVisibility(shouldShowPanel: Boolean) {
        if (shouldShowPanel) viewFactory.inflate() else viewFactory.detach()
    }

    private fun onCardSelected(cardModel: CreatorHomeFeedShortcutsPanelCardModel) {
        when (cardModel.cardAction) {
            CardAction.OpenStreamScheduleManagement -> {
                router.goToScheduleManagement(cardModel.cardId)
            }
            CardAction.OpenEditStreamInfo -> {
                router.goToEditStreamInfo(cardModel.cardId)
            }
        }
    }

    /**
     * Cards the factory returns null for are dropped. A non-empty list of only such cards still
     * shows the panel, with no models bound.
     */
    private fun List<CreatorHomeFeedPanelCard>.toShortcutsPanelCardModel() =
        mapNotNull { card -> cardModelFactory.createShortcutsPanelCardModel(card) }
}
