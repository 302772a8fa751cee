/*
 * Connects the mentions editor's navigation view to the navigation event dispatcher. A cancel
 * click in the view becomes a Cancel event that other components observe through the dispatcher.
 * show() and hide() inflate or detach the view through the factory registered at construction.
 */
package tv.twitch.android.shared.creator.briefs.mentions

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.viewEventObserver

class CreatorBriefsMentionsEditorNavigationPresenter @Inject constructor(
    private val viewDelegateFactory: CreatorBriefsMentionsEditorNavigationViewDelegateFactory,
    private val navigationEventDispatcher: CreatorBriefsMentionsEditorNavigationEventDispatcher,
) : RxPresenter<PresenterState, CreatorBriefsMentionsEditorNavigationViewDelegate>() {
    init {
        registerWithContainer(viewDelegateFactory)
        // This subscribes once, at construction, not on each attach. Only CancelClicked events are
        // forwarded.
        observeCancel()
    }

    fun show() {
        viewDelegateFactory.inflate()
    }

    fun hide() {
        viewDelegateFactory.detach()
    }

    private fun observeCancel() {
        viewEventObserver(this)
            .ofType(CreatorBriefsMentionsEditorNavigationViewDelegate.ViewEvent.CancelClicked::class.java)
            .directSubscribe {
                navigationEventDispatcher.pushEvent(CreatorBriefsMentionsEditorNavigationEvent.Cancel)
            }
    }
}
