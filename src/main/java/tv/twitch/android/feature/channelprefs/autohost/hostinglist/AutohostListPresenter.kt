/*
 * Drives the hosting-list screen. On creation it fetches the autohost list from the settings API
 * and stores it in the list provider, then turns each provider update into a state that the view
 * renders. Pull-to-refresh repeats the fetch, and a search request opens a dialog through the
 * router. The menu presenter runs as a sub-presenter, and each list update enables or disables its
 * edit button.
 */
package tv.twitch.android.feature.channelprefs.autohost.hostinglist

import androidx.fragment.app.FragmentActivity
import dagger.Lazy
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.feature.channelprefs.ChannelPreferencesRouter
import tv.twitch.android.shared.autohost.pub.AutohostChannelModel
import tv.twitch.android.shared.autohost.pub.AutohostSettingsApi
import tv.twitch.android.util.ToastUtil

class AutohostListPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val autohostSettingsApi: AutohostSettingsApi,
    private val autohostListProvider: AutohostListProvider,
    private val autohostListMenuPresenter: AutohostListMenuPresenter,
    private val channelPreferencesRouter: ChannelPreferencesRouter,
    private val toastUtil: Lazy<ToastUtil>,
) : RxPresenter<AutohostListPresenter.State, AutohostListViewDelegate>() {

    init {
        registerSubPresenterForLifecycleEvents(autohostListMenuPresenter)

        // Every state change is mapped to a view state in onPresenterStateChanged and rendered on
        // the attached view.
        directSubscribe(viewAndStateObserver()) { (viewDelegate, state) ->
            onPresenterStateChanged(viewDelegate, state)
        }

        // A fetched list reaches the screen only through this provider stream, because
        // fetchHostingList's success callback just writes to the provider.
        directSubscribe(autohostListProvider.hostingListObserver()) { list -> updateAutohostList(list) }

        fetchHostingList()
    }

    override fun attach(viewDelegate: AutohostListViewDelegate) {
        super.attach(viewDelegate)
        // View events are subscribed on each attach, since each new view delegate has its own
        // event stream.
        directSubscribe(viewDelegate.eventObserver()) { onViewEventReceived(it) }
    }

    fun attachOptionsMenu(viewDelegate: AutohostListMenuViewDelegate) {
        autohostListMenuPresenter.attach(viewDelegate)
    }

    private fun fetchHostingList() {
        // A failed fetch only shows a network-error toast, and the current state and list stay
        // unchanged.
        asyncSubscribe(
            single = autohostSettingsApi.getAutohostList(),
            onSuccess = { autohostListProvider.updateHostingList(it) },
            onError = { toastUtil.get().showToast(R.string.network_error) }
        )
    }

    private fun updateAutohostList(list: List<AutohostChannelModel>) {
        // An empty list maps to NoAutohostedChannels. For example, [] shows the empty state and
        // disables the edit button, while [a, b] shows two rows with the button enabled.
        pushState(if (list.isEmpty()) State.NoAutohostedChannels else State.AutohostingList(list))
        autohostListMenuPresenter.setEditButtonEnabled(list.isNotEmpty())
    }

    private fun onViewEventReceived(event: AutohostListViewDelegate.Event) {
        when(event){
            AutohostListViewDelegate.Event.PullToRefreshRequested -> fetchHostingList()
            AutohostListViewDelegate.Event.SearchChannelsRequested ->
                channelPreferencesRouter.openHostingListSearchDialog(activity)
        }
    }

    private fun onPresenterStateChanged(viewDelegate: AutohostListViewDelegate, state: State) {
        viewDelegate.render(
            when (state) {
                State.Loading -> AutohostListViewDelegate.State.Loading
                State.NoAutohostedChannels -> AutohostListViewDelegate.State.NoAutohostedChannels
                is State.AutohostingList ->
                    AutohostListViewDelegate.State.AutohostingList(state.channels.map { AutohostItemViewModel.AutohostChannelToDisplay(it) })
            }
        )
    }

    sealed class State : PresenterState, ViewDelegateState {
        object Loading : State()
        object NoAutohostedChannels : State()
        data class AutohostingList(val channels: List<AutohostChannelModel>) : State()
    }
}
