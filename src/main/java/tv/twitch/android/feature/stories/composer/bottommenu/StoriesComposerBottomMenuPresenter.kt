/*
 * Drives the composer's bottom menu, which shows either the brief type menu or the publish menu
 * and never both. Its view comes from a factory registered in init. Attaching hands each
 * sub-presenter a container inside that view and then subscribes to the aggregate brief state.
 * Each state emission picks one menu from the state and the background picker experiment flag.
 * show inflates the view, and hide hides both sub-menus before detaching it.
 */
package tv.twitch.android.feature.stories.composer.bottommenu

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.shared.creator.briefs.data.repositories.CreatorBriefAggregateStateRepository
import tv.twitch.android.shared.creator.briefs.eligibility.CreatorBriefsEligibilityProvider
import tv.twitch.android.shared.creator.briefs.publish.menu.CreatorBriefsPublishMenuPresenter
import tv.twitch.android.shared.creator.briefs.type.menu.BriefsTypeMenuPresenter

class StoriesComposerBottomMenuPresenter @Inject constructor(
    private val storiesPublishMenuPresenter: CreatorBriefsPublishMenuPresenter,
    private val storiesTypeMenuPresenter: BriefsTypeMenuPresenter,
    private val aggregateStateRepository: CreatorBriefAggregateStateRepository,
    private val viewDelegateFactory: StoriesComposerBottomMenuViewDelegateFactory,
    private val storiesEligibilityProvider: CreatorBriefsEligibilityProvider
) : RxPresenter<PresenterState, StoriesComposerBottomMenuViewDelegate>() {

    init {
        // Registering with the factory ties this presenter to the view the factory inflates. The
        // two sub-presenters are registered so they receive this presenter's lifecycle events.
        registerWithContainer(viewDelegateFactory)
        registerSubPresentersForLifecycleEvents(storiesPublishMenuPresenter, storiesTypeMenuPresenter)
    }

    override fun attach(viewDelegate: StoriesComposerBottomMenuViewDelegate) {
        super.attach(viewDelegate)
        // Both containers are set before the state subscription starts, so whichever menu the
        // first state selects already has its place in this view.
        storiesPublishMenuPresenter.setViewDelegateContainer(viewDelegate.publishMenuContainer)
        storiesTypeMenuPresenter.setViewDelegateContainer(viewDelegate.typeMenuContainer)
        observeAndToggleBottomMenus()
    }

    fun show() {
        viewDelegateFactory.inflate()
    }

    fun hide() {
        // Both sub-menus are hidden before the factory detaches the view, so neither stays shown
        // once the bottom menu is gone.
        storiesPublishMenuPresenter.hide()
        storiesTypeMenuPresenter.hide()
        viewDelegateFactory.detach()
    }

    private fun observeAndToggleBottomMenus() {
        // Every emission re-runs the choice, so adding or removing layers in the brief can flip
        // the menu back and forth.
        directSubscribe(aggregateStateRepository.dataObserver()) { state -> toggleMenu(state) }
    }

    private fun toggleMenu(state: CreatorBriefAggregateStateRepository.AggregateBriefState) {
        if (shouldShowTypeMenu(state)) {
            toggleTypeMenu()
        } else {
            togglePublishMenu()
        }
    }

    private fun toggleTypeMenu() {
        // The other menu is hidden before this one is shown, which keeps exactly one of the two
        // visible after each state change.
        storiesPublishMenuPresenter.hide()
        storiesTypeMenuPresenter.show()
    }

    private fun togglePublishMenu() {
        storiesTypeMenuPresenter.hide()
        storiesPublishMenuPresenter.show()
    }

    // With the background picker experiment, the type menu stays until a base layer is chosen;
    // otherwise it shows only while the brief is empty.
    private fun shouldShowTypeMenu(state: CreatorBriefAggregateStateRepository.AggregateBriefState): Boolean {
        // For example, take a brief that has text but no base layer. With the experiment on, this
        // returns true and the type menu stays. With the experiment off, the brief is not empty,
        // so the publish menu shows.
        return if (storiesEligibilityProvider.backgroundPickerExperimentEnabled()) {
            !state.compositionType.hasBaseLayerSelected()
        } else {
            state.isEmpty()
        }
    }
}
