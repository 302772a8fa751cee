/*
 * Presenter for the editor's navigation view. It registers the view delegate factory, forwards
 * every event from the view into the shared navigation dispatcher, and shows or hides the view by
 * inflating or detaching the delegate.
 */
package tv.twitch.android.shared.creator.briefs.text.editor.navigation

import javax.inject.Inject

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.viewEventObserver

class CreatorBriefsTextEditorNavigationPresenter @Inject constructor(
    private val viewDelegateFactory: CreatorBriefsTextEditorNavigationViewDelegateFactory,
    private val navigationEventDispatcher: CreatorBriefsTextEditorNavigationEventDispatcher
) : RxPresenter<PresenterState, CreatorBriefsTextEditorNavigationViewDelegate>() {

    init {
        registerWithContainer(viewDelegateFactory)
        // Subscribed once in init, so events from any delegate attached later reach the same
        // dispatcher without resubscribing.
        viewEventObserver().directSubscribe {
            navigationEventDispatcher.pushEvent(it)
        }
    }

    fun show() {
        viewDelegateFactory.inflate()
    }

    fun hide() {
        // Detaching removes the view, but the forwarding subscription set up in init stays in
        // place.
        viewDelegateFactory.detach()
    }
}
