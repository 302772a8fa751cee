/*
 * Keeps one adapter and one event dispatcher for its whole life. Each row is built with the
 * dispatcher, and ChannelToggled events from it reach the subscription made at construction, which
 * sets notifications through the API. Pages come from the fetcher and are appended to the adapter
 * that the attached list shows.
 */
package tv.twitch.android.settings.notifications.channels

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.FollowedUserModel
import tv.twitch.android.shared.notifications.pub.INotificationsApi
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.util.ToastUtil

/**
 * The per-channel notification list: one switch a followed channel, pages loaded as the list
 * reaches its end. A switch sets that channel's notifications at once; a failed request puts the
 * switch back.
 */
class ChannelNotificationSettingsPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val fetcher: FollowedChannelNotificationsFetcher,
    private val notificationsApi: INotificationsApi,
    private val toastUtil: ToastUtil
) : BasePresenter() {
    private val adapter = TwitchAdapter()
    private val eventDispatcher = EventDispatcher<ChannelNotificationSettingsListEvent>()
    /**
     * Null until attach, and progress and no-results calls are skipped before then.
     */
    private var viewDelegate: ContentListViewDelegate? = null

    init {
        directSubscribe(eventDispatcher.eventObserver()) { event ->
            when (event) {
                is ChannelNotificationSettingsListEvent.ChannelToggled -> setNotifications(event.channel, event.notificationsOn)
            }
        }
    }

    fun attach(viewDelegate: ContentListViewDelegate) {
        this.viewDelegate = viewDelegate
        viewDelegate.setAdapter(adapter)
        viewDelegate.setOnScrollListener { fetchMore() }
    }

    override fun onActive() {
        super.onActive()
        // An empty adapter means nothing has loaded, so returning to a screen that already shows
        // rows neither refetches nor duplicates them. A fetch that yields nothing counts as an
        // empty list.
        if (adapter.itemCount == 0) {
            viewDelegate?.showProgress()
            asyncSubscribe(fetcher.fetchInitial().toSingle(emptyList()), onSuccess = ::showChannels, onError = { onFetchFailed() })
        }
    }

    private fun fetchMore() {
        // Skips when the fetcher has no more pages or a request is already running, so scrolling
        // cannot ask for one page twice.
        if (fetcher.hasMoreContent() && !fetcher.isRequestInFlight()) {
            asyncSubscribe(fetcher.fetchMore().toSingle(emptyList()), onSuccess = ::showChannels, onError = { onFetchFailed() })
        }
    }

    private fun showChannels(channels: List<FollowedUserModel>) {
        viewDelegate?.hideProgress()
        adapter.addItems(channels.map { FollowedChannelNotificationsRecyclerItem(activity, it, eventDispatcher) })
        // Rows are appended, so no-results shows only when every page so far was empty.
        viewDelegate?.setNoResultsVisible(adapter.itemCount == 0)
    }

    private fun onFetchFailed() {
        viewDelegate?.hideProgress()
        toastUtil.showToast(R.string.network_error)
    }

    private fun setNotifications(channel: FollowedUserModel, notificationsOn: Boolean) {
        // Example: turning on a channel whose request fails sets its notificationsEnabled back to
        // false, redraws the whole list and shows a network toast. Success changes nothing
        // further.
        asyncSubscribe(
            notificationsApi.setChannelNotificationStatus(channel.id.toString(), notificationsOn),
            onSuccess = {},
            onError = {
                channel.notificationsEnabled = !notificationsOn
                adapter.notifyDataSetChanged()
                toastUtil.showToast(R.string.network_error)
            }
        )
    }
}
