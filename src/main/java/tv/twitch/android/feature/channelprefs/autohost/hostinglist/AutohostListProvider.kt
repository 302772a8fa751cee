package tv.twitch.android.feature.channelprefs.autohost.hostinglist

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.dagger.scopes.ActivityScope
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.shared.autohost.pub.AutohostChannelModel

/**
 * The current hosting list, shared by the list screen and its edit and search dialogs: each new
 * list goes to every observer, and a new observer gets the latest one.
 */
@ActivityScope
class AutohostListProvider @Inject constructor() : AutohostListUpdater {
    private val hostingList = StateObserver<List<AutohostChannelModel>>()

    fun hostingListObserver(): Flowable<List<AutohostChannelModel>> = hostingList.stateObserver()

    override fun updateHostingList(hostingList: List<AutohostChannelModel>) {
        this.hostingList.pushState(hostingList)
    }
}
