/*
 * Shows or hides a solid-colour story background and hands the chosen StoriesBackground to its
 * view as state. show and hide only inflate or detach the view through the factory, while
 * bindBackground pushes a new State, so the view follows whichever background was bound last.
 */
package tv.twitch.android.shared.stories.composer.background.color

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.stories.background.canvas.data.models.StoriesBackground

class StoriesComposerColorBackgroundPresenter @Inject constructor(
    private val viewFactory: StoriesComposerColorBackgroundViewDelegateFactory,
) : RxPresenter<StoriesComposerColorBackgroundPresenter.State, StoriesComposerColorBackgroundViewDelegate>() {

    /**
     * Both calls run at construction, before any show or bind can happen.
     */
    init {
        renderViewOnStateChange()
        registerWithContainer(viewFactory)
    }

    fun show() {
        viewFactory.inflate()
    }

    fun hide() {
        viewFactory.detach()
    }

    fun bindBackground(background: StoriesBackground) {
        pushState(State(background))
    }

    data class State(val background: StoriesBackground) : PresenterState,
        ViewDelegateState
}
