/*
 * Drives a three-option menu that picks how a Brief is composed: camera, clip or text. A click
 * arrives as a ViewEvent, and its handler builds a fresh CreatorBriefCompositionType, reports it
 * to the tracker and writes it to the shared repository. The repository's stream is then mapped to
 * a State and pushed. The highlighted button therefore follows whatever type the repository holds,
 * including types written by other code, not the click itself.
 */
package tv.twitch.android.shared.creator.briefs.type.menu

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCompositionType
import tv.twitch.android.shared.creator.briefs.type.menu.BriefsTypeMenuViewDelegate.ViewEvent
import tv.twitch.android.shared.stories.background.canvas.data.models.StoriesBackground

/**
 * Presenter for the Briefs type menu.
 */
class BriefsTypeMenuPresenter @Inject constructor(
    private val viewFactory: BriefsTypeMenuViewDelegateFactory,
    private val tracker: BriefsTypeMenuTracker,
    private val compositionTypeRepository: StateObserverRepository<CreatorBriefCompositionType>,
    @Named("defaultBackground") private val defaultBackground: StoriesBackground
) : RxPresenter<BriefsTypeMenuPresenter.State, BriefsTypeMenuViewDelegate>() {

    init {
        registerWithContainer(viewFactory)
        renderViewOnStateChange()
        observeViewEvents()
        observeCompositionType()
    }

    /**
     * Inflates the menu.
     */
    fun show() {
        // show and hide only inflate or detach through the factory; neither touches the
        // subscriptions made in init.
        viewFactory.inflate()
    }

    /**
     * Detaches the menu.
     */
    fun hide() {
        viewFactory.detach()
    }

    private fun observeViewEvents() {
        directSubscribe(viewEventObserver()) { event ->
            when (event) {
                ViewEvent.ComposeCameraClicked -> onComposeCameraClicked()
                ViewEvent.ComposeClipClicked -> onComposeClipClicked()
                ViewEvent.ComposeTextClicked -> onComposeTextClicked()
            }
        }
    }

    private fun observeCompositionType() {
        // Each type maps to one State by its class alone, so data carried inside the type, such as
        // a clip or background, never reaches the view.
        directSubscribe(compositionTypeRepository.dataObserver()) { type ->
            when (type) {
                is CreatorBriefCompositionType.Camera ->
                    pushState(State.Camera)
                is CreatorBriefCompositionType.Text ->
                    pushState(State.Text)
                is CreatorBriefCompositionType.Clip ->
                    pushState(State.Clip)
            }
        }
    }

    private fun onComposeCameraClicked() {
        // A click always builds a new value with null content, so re-selecting the current type
        // still pushes a value with that content cleared.
        val type = CreatorBriefCompositionType.Camera(null)
        tracker.trackCompositionTypeChange(type)
        compositionTypeRepository.pushUpdate(type)
    }

    private fun onComposeClipClicked() {
        val type = CreatorBriefCompositionType.Clip(null, null)
        tracker.trackCompositionTypeChange(type)
        compositionTypeRepository.pushUpdate(type)
    }

    private fun onComposeTextClicked() {
        // Text starts on the injected default background, with false as its second argument.
        val type = CreatorBriefCompositionType.Text(
            defaultBackground,
            false
        )
        tracker.trackCompositionTypeChange(type)
        compositionTypeRepository.pushUpdate(type)
    }

    /**
     * Carries no data; it only tells render which of the three buttons to mark selected.
     */
    sealed class State : PresenterState, ViewDelegateState {
        object Camera : State()
        object Text : State()
        object Clip : State()
    }
}
