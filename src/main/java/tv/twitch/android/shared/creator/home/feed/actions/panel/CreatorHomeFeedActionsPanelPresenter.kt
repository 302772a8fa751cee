/*
 * Shows or hides the creator home actions panel in response to two repositories. In init it
 * registers its view factory and the About Me card presenter, then subscribes to the visibility
 * flag and the card list. A visibility of true inflates the panel view and false detaches it. A
 * card list that contains an About Me card shows that card, and any other list hides the panel, so
 * whichever stream emits last decides the panel's state.
 */
package tv.twitch.android.shared.creator.home.feed.actions.panel

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.shared.creator.home.feed.actions.panel.aboutmecard.CreatorHomeFeedActionsPanelAboutMeCardPresenter
import tv.twitch.android.shared.creator.home.feed.data.CreatorHomeFeedPanelCard
import tv.twitch.android.shared.creator.home.feed.data.cardtypes.ActionCardType

class CreatorHomeFeedActionsPanelPresenter @Inject constructor(
    private val aboutMeCardPresenter: CreatorHomeFeedActionsPanelAboutMeCardPresenter,
    private val viewFactory: CreatorHomeFeedActionsPanelViewDelegateFactory,
    @Named("actionsPanelCards") private val cardsProvider: @JvmSuppressWildcards DataProvider<List<CreatorHomeFeedPanelCard>>,
    @Named("actionsPanelVisibility") private val actionsPanelVisibilityProvider: DataProvider<Boolean>,
) : RxPresenter<PresenterState, CreatorHomeFeedActionsPanelViewDelegate>() {

    init {
        registerWithContainer(viewFactory)
        registerSubPresentersForLifecycleEvents(aboutMeCardPresenter)
        observePanelVisibility()
        observeActionsPanelCards()
    }

    override fun attach(viewDelegate: CreatorHomeFeedActionsPanelViewDelegate) {
        super.attach(viewDelegate)
        // The About Me card presenter gets its container from the attached view delegate, so the
        // container is set on each attach, after super.attach.
        aboutMeCardPresenter.setViewDelegateContainer(viewDelegate.actionCardsContainer)
    }

    private fun observePanelVisibility() {
        directSubscribe(actionsPanelVisibilityProvider.dataObserver()) {
            setPanelVisibility(it)
        }
    }

    private fun observeActionsPanelCards() {
        directSubscribe(cardsProvider.dataObserver()) {
            bindActionPanelCards(it)
        }
    }

    private fun bindActionPanelCards(cards: List<CreatorHomeFeedPanelCard>) {
        // find picks the first AboutMe card. bindAboutMeCard returns Unit, which is non-null, so
        // the elvis branch runs only when no such card exists, including for an empty list.
        cards.find { it.type == ActionCardType.AboutMe }?.let {
            bindAboutMeCard()
        } ?: bindActionCards(cards)
    }

    private fun setPanelVisibility(isVisible: Boolean) {
        if (isVisible) {
            viewFactory.inflate()
        } else {
            viewFactory.detach()
        }
    }

    private fun bindAboutMeCard() {
        setPanelVisibility(true)
        aboutMeCardPresenter.show()
    }

    private fun bindActionCards(cardEntries: List<CreatorHomeFeedPanelCard>) {
        // Only the About Me card is shown; without it the panel is hidden
        setPanelVisibility(false)
    }
}
