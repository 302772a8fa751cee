/*
 * Turns hosting list load results into the menu's state, and menu taps into navigation.
 * setEditButtonEnabled pushes a State, renderMenuOnStateChange passes it to the attached menu
 * delegate, and events from that delegate reach the router along with the activity.
 */
package tv.twitch.android.feature.channelprefs.autohost.hostinglist

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxMenuPresenter
import tv.twitch.android.core.mvp.presenter.renderMenuOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.feature.channelprefs.ChannelPreferencesRouter

/**
 * The hosting list's edit action: hidden until the list has loaded, then enabled only while the
 * list has channels to edit; a tap opens the edit dialog.
 */
class AutohostListMenuPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val channelPreferencesRouter: ChannelPreferencesRouter
) : RxMenuPresenter<AutohostListMenuPresenter.State, AutohostListMenuPresenter.State,
    AutohostListMenuViewDelegate.Event, AutohostListMenuViewDelegate>() {

    init {
        // Pushed before any load so the menu starts hidden. Nothing here pushes Hidden again, so
        // once setEditButtonEnabled has been called the action stays visible.
        pushState(State.Hidden)
        renderMenuOnStateChange()
    }

    override fun attach(menuDelegate: AutohostListMenuViewDelegate) {
        super.attach(menuDelegate)
        // Only one event kind exists, so every tap opens the edit dialog on this presenter's
        // activity.
        directSubscribe(menuDelegate.eventObserver()) { event ->
            when (event) {
                AutohostListMenuViewDelegate.Event.EditHostingListRequested ->
                    channelPreferencesRouter.openHostingListEditDialog(activity)
            }
        }
    }

    fun setEditButtonEnabled(isEnabled: Boolean) {
        pushState(if (isEnabled) State.Enabled else State.Disabled)
    }

    /**
     * Each State is both presenter state and view state, matching the two identical type
     * arguments, so the value pushed is the value rendered.
     */
    sealed class State : PresenterState, ViewDelegateState {
        object Hidden : State()
        object Disabled : State()
        object Enabled : State()
    }
}
