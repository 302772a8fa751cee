/*
 * Drives the screen for editing a hosting list. Each list the provider emits becomes this
 * presenter's state and is also handed to the save-menu presenter. The state is rendered as
 * reorderable rows. Reorder, remove and back events from the view go to the save-menu presenter.
 * View events are subscribed to only in attach, and the save-menu presenter is attached to the
 * view's save-menu delegate after that subscription is made.
 */
package tv.twitch.android.feature.channelprefs.autohost.hostinglist.edit

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.feature.channelprefs.autohost.hostinglist.AutohostItemViewModel
import tv.twitch.android.feature.channelprefs.autohost.hostinglist.AutohostListProvider
import tv.twitch.android.shared.autohost.pub.AutohostChannelModel

class AutohostListEditPresenter @Inject constructor(
    autohostListProvider: AutohostListProvider,
    private val saveMenuPresenter: AutohostListEditMenuPresenter
) : RxPresenter<AutohostListEditPresenter.State, AutohostListEditViewDelegate>() {

    init {
        // Lifecycle events reach the save-menu presenter through this presenter, so it needs no
        // separate wiring by the host.
        registerSubPresenterForLifecycleEvents(saveMenuPresenter)

        viewAndStateObserver().directSubscribe { (viewDelegate, state) ->
            onPresenterStateChanged(viewDelegate, state)
        }
        // Every emission replaces the whole state and gives the same list to the save-menu
        // presenter, so the rendered rows and the menu always start from one list.
        autohostListProvider.hostingListObserver().directSubscribe {
            pushState(State.CurrentHostingList(it))
            saveMenuPresenter.setAutohostList(it)
        }
    }

    override fun attach(viewDelegate: AutohostListEditViewDelegate) {
        super.attach(viewDelegate)
        // Subscribed here rather than in init because the event source belongs to the delegate
        // passed to attach.
        viewDelegate.eventObserver().directSubscribe {
            onViewEventReceived(it)
        }
        saveMenuPresenter.attach(viewDelegate.saveMenuDelegate)
    }

    fun onBackPressed() {
        // Back from the host and back from the toolbar (the OnBackPressed event) both end in this
        // same call.
        saveMenuPresenter.onBackPressed()
    }

    private fun onPresenterStateChanged(viewDelegate: AutohostListEditViewDelegate, state: State) {
        when (state) {
            is State.CurrentHostingList -> {
                // Each render rebuilds every row from the full list rather than applying a
                // difference.
                viewDelegate.render(
                    AutohostListEditViewDelegate.State.InitialHostingList(
                        state.hostingList.map { AutohostItemViewModel.AutohostChannelToReorder(it) }
                    )
                )
            }
        }
    }

    private fun onViewEventReceived(event: AutohostListEditViewDelegate.Event) {
        when (event) {
            is AutohostListEditViewDelegate.Event.AutohostChannelReordered -> {
                saveMenuPresenter.onAutohostListReordered(
                    initialPosition = event.initialPosition,
                    targetPosition = event.targetPosition
                )
            }
            is AutohostListEditViewDelegate.Event.AutohostChannelRemoved -> {
                saveMenuPresenter.onChannelRemoved(event.channel)
            }
            is AutohostListEditViewDelegate.Event.OnBackPressed -> {
                saveMenuPresenter.onBackPressed()
            }
        }
    }

    sealed class State : PresenterState {
        data class CurrentHostingList(val hostingList: List<AutohostChannelModel>) : State()
    }
}
