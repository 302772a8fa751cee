/*
 * Shows the first usable tip card from a stream of feed cards in a panel, and turns taps on that
 * card into tracking calls and navigation. Each incoming list is converted to card models,
 * dropping cards the factory cannot build. An empty result detaches the panel view. A non-empty
 * one inflates the view and pushes a ShowTipCard state for the first model. Binding also stores
 * that card's action and id, which the tap handlers read later.
 */
package tv.twitch.android.shared.creator.home.feed.tips.panel

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.creator.home.feed.data.CreatorHomeFeedPanelCard

class CreatorHomeFeedTipsPanelPresenter @Inject constructor(
    private val cardModelFactory: CreatorHomeFeedTipsCardModelFactory,
    private val router: CreatorHomeFeedTipsPanelRouter,
    private val tracker: CreatorHomeFeedTipsPanelTracker,
    private val viewFactory: CreatorHomeFeedTipsPanelViewDelegateFactory,
    @Named("tipsPanelCards") private val cardsProvider: @JvmSuppressWildcards DataProvider<List<CreatorHomeFeedPanelCard>>,
) : RxPresenter<CreatorHomeFeedTipsPanelPresenter.State, CreatorHomeFeedTipsPanelViewDelegate>() {

    /**
     * Written only by bindTipCard. Both fields start null and keep the last bound card's values
     * when a later list turns out empty. While they are null, taps still reach the tracker, but
     * with a null id, and no action runs.
     */
    private var cardAction: CardAction? = null
    private var cardId: String? = null

    init {
        renderViewOnStateChange()
        directSubscribe(viewEventObserver()) { onViewEvent(it) }
        registerWithContainer(viewFactory)
        observeTipsPanelCards()
    }

    private fun observeTipsPanelCards() {
        // All the work happens in the doOnNext steps, so the subscriber is empty. Visibility is
        // toggled before the filter, so an empty list still detaches the panel. Example: cards [A,
        // B], where the factory returns null for A, become models [B]; the view inflates and B is
        // shown.
        directSubscribe(
            cardsProvider.dataObserver()
                .map { toTipsPanelCardModels(it) }
                .doOnNext { cardModels -> togglePanelVisibility(cardModels.isNotEmpty()) }
                .filter { cardModels -> cardModels.isNotEmpty() }
                .map { cardModels -> cardModels.first() }
                .doOnNext { cardModel -> bindTipCard(cardModel) }
        ) { }
    }

    private fun togglePanelVisibility(isVisible: Boolean) {
        if (isVisible) {
            viewFactory.inflate()
        } else {
            viewFactory.detach()
        }
    }

    /**
     * Stores the action and id before pushing the state, so any tap on the rendered card sees the
     * values that match it.
     */
    private fun bindTipCard(cardModel: CreatorHomeFeedTipsPanelCardModel) {
        apply {
            cardAction = cardModel.cardAction
            cardId = cardModel.cardId
        }
        this.pushState(State.ShowTipCard(cardModel.viewModel))
    }

    /**
     * mapNotNull drops every card for which the factory returns null, so the list may be shorter
     * than the input or empty.
     */
    private fun toTipsPanelCardModels(cards: List<CreatorHomeFeedPanelCard>): List<CreatorHomeFeedTipsPanelCardModel> =
        cards.mapNotNull { card -> cardModelFactory.createTipsPanelCardModel(card) }

    private fun onViewEvent(event: CreatorHomeFeedTipsPanelViewDelegate.ViewEvent) {
        when (event) {
            CreatorHomeFeedTipsPanelViewDelegate.ViewEvent.ImageTapped -> onImageTapped()
            CreatorHomeFeedTipsPanelViewDelegate.ViewEvent.CtaButtonTapped -> onCtaButtonTapped()
            CreatorHomeFeedTipsPanelViewDelegate.ViewEvent.WasThisUsefulButtonTapped -> onWasThisUsefulButtonTapped()
        }
    }

    private fun onImageTapped() {
        tracker.trackImageTapped(cardId)
        performCardAction()
    }

    private fun onCtaButtonTapped() {
        tracker.trackCtaTapped(cardId)
        performCardAction()
    }

    private fun onWasThisUsefulButtonTapped() {
        tracker.trackFeedbackCtaTapped(cardId)
        router.showFeedbackDialog(cardId)
    }

    /**
     * cardAction is a mutable property and cannot be smart-cast, hence the explicit cast for
     * OpenUrl. A null action returns without routing.
     */
    private fun performCardAction() {
        when (cardAction) {
            is CardAction.OpenUrl -> router.openUrl((cardAction as CardAction.OpenUrl).url)
            CardAction.OpenScheduleManagement -> router.goToScheduleManagement(cardId)
            CardAction.NoAction -> {}
            null -> return
        }
    }

    /**
     * ShowTipCard is the only case, so each render shows one card model.
     */
    sealed class State : PresenterState, ViewDelegateState {
        data class ShowTipCard(val model: CreatorHomeFeedTipCardViewModel) : State()
    }
}
