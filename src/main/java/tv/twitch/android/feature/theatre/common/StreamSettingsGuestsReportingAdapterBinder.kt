/*
 * Binds a list of guests who can be reported to a shared adapter and exposes the clicks on them.
 * Each guest model becomes a UserReportModelRecyclerItem built with the same event dispatcher that
 * observeGuestClickEvents reads from. Clicks on any row therefore come through one stream.
 */
package tv.twitch.android.feature.theatre.common

import androidx.fragment.app.FragmentActivity

import io.reactivex.Flowable

import javax.inject.Inject

import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.report.pub.UserReportModel

class StreamSettingsGuestsReportingAdapterBinder @Inject constructor(
    private val activity: FragmentActivity,
    val adapter: TwitchAdapter,
    private val eventDispatcher: EventDispatcher<UserReportModelRecyclerItem.OnGuestClicked>
) {

    fun setItems(guestUsers: List<UserReportModel>) {
        adapter.setAdapterItems(guestUsers.map { UserReportModelRecyclerItem(activity, it, eventDispatcher) })
    }

    fun observeGuestClickEvents(): Flowable<UserReportModelRecyclerItem.OnGuestClicked> {
        return eventDispatcher.eventObserver()
    }
}
