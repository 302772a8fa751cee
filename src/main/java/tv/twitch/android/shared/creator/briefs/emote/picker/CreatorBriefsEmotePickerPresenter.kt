/*
 * Runs a bottom-sheet emote picker that hosts a search-input presenter and an emote-grid presenter
 * inside two containers supplied by its view. Construction registers the view factory, forwards
 * lifecycle events to both child presenters and subscribes to the dismiss and emote-picked
 * streams. Attaching a view turns on back-press handling and mounts and shows both children, and
 * detaching turns back-press handling off again. Emote picks come from the shared clicked-emote
 * repository, not from a view event. The dismiss button, the back key and an emote pick all close
 * the picker through hide().
 */
package tv.twitch.android.shared.creator.briefs.emote.picker

import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.shared.creator.briefs.emote.picker.grids.CreatorBriefsEmotesGridPresenter
import tv.twitch.android.shared.creator.briefs.emote.picker.search.CreatorBriefsEmotesSearchInputPresenter
import tv.twitch.android.shared.emotes.emotepicker.models.ClickedEmote
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.registerBottomSheetWithViewDelegateFactory
import javax.inject.Inject

class CreatorBriefsEmotePickerPresenter @Inject constructor(
    private val backPressManager: BackPressManager,
    private val clickedEmoteRepository: StateObserverRepository<ClickedEmote.Unlocked>,
    private val emotesGridPresenter: CreatorBriefsEmotesGridPresenter,
    private val emotesSearchInputPresenter: CreatorBriefsEmotesSearchInputPresenter,
    private val viewFactory: CreatorBriefsEmotePickerViewDelegateFactory,
    private val tracker: CreatorBriefsEmotePickerTracker
) : RxPresenter<PresenterState, CreatorBriefsEmotePickerViewDelegate>() {

    /**
     * These subscriptions are made once for each presenter instance rather than in attach, so
     * attaching the view again does not add more handlers.
     */
    init {
        registerWithContainer(viewFactory)
        registerSubPresentersForLifecycleEvents(emotesGridPresenter, emotesSearchInputPresenter)
        observeDismissClicked()
        observeEmoteSelected()
    }

    override fun attach(viewDelegate: CreatorBriefsEmotePickerViewDelegate) {
        super.attach(viewDelegate)

        // The back key closes the picker. This handler stays registered only while a view is
        // attached, because onViewDetached removes it.
        backPressManager.enableBackPressFor(this) {
            hide()
        }

        // Each child presenter gets its container before show() is called on it.
        attachSearchInput(viewDelegate.searchContainer)
        attachEmotesGrid(viewDelegate.emotesContainer)
    }

    override fun onViewDetached() {
        super.onViewDetached()

        backPressManager.disableBackPressFor(this)
    }

    fun registerBottomSheet(bottomSheetViewDelegate: BottomSheetBehaviorViewDelegate) {
        registerBottomSheetWithViewDelegateFactory(
            viewFactory,
            bottomSheetViewDelegate,
            true
        )
    }

    fun show() {
        viewFactory.inflate()
    }

    /**
     * The children are hidden before the factory detaches the picker view that holds their
     * containers.
     */
    private fun hide() {
        emotesGridPresenter.hide()
        emotesSearchInputPresenter.hide()
        viewFactory.detach()
    }

    private fun observeDismissClicked() {
        viewEventObserver(this)
            .ofType(CreatorBriefsEmotePickerViewDelegate.ViewEvent.DismissClicked::class.java)
            .directSubscribe {
                hide()
            }
    }

    private fun observeEmoteSelected() {
        // doOnNext runs before the subscriber, so each picked emote is tracked and then the picker
        // closes.
        clickedEmoteRepository.dataObserver()
            .doOnNext {
                tracker.trackEmoteAdded()
            }
            .directSubscribe {
                hide()
            }
    }

    private fun attachSearchInput(container: ViewDelegateContainer) {
        // also returns the same presenter, so show() runs only after the container is set.
        emotesSearchInputPresenter.also {
            it.setViewDelegateContainer(container)
        }.show()
    }

    private fun attachEmotesGrid(container: ViewDelegateContainer) {
        emotesGridPresenter.also {
            it.setViewDelegateContainer(container)
        }.show()
    }
}
