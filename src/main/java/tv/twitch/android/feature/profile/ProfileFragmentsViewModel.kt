/*
 * Shares one channel's follow status between profile screens. watchChannel starts an asynchronous
 * follow-status stream that feeds a BehaviorSubject, latestFollowStatus gives readers its current
 * or next value, and onDestroy stops the stream.
 */
package tv.twitch.android.feature.profile

import androidx.lifecycle.ViewModel

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.follow.button.FollowsManager
import tv.twitch.android.util.async

/**
 * Caches the follow status of the viewed channel so that the profile trackers
 * can read it without fetching it themselves.
 */
class ProfileFragmentsViewModel : ViewModel() {
    /**
     * Keeps only the most recent status and replays it to each new reader; an error terminates it
     * for good.
     */
    private val isFollowingChannelSubject = BehaviorSubject.create<Boolean>()

    private var disposable: Disposable? = null

    fun watchChannel(followsManager: FollowsManager, channelInfo: ChannelInfo) {
        disposable =
            followsManager.getFollowStatusObservable(channelInfo.name, channelInfo.id.toString()).async()
            .subscribe ({
                isFollowingChannelSubject.onNext(it)
            }, {
                    // The original failure is replaced by a generic Throwable, so readers see only
                    // this message and not the underlying cause.
                    isFollowingChannelSubject.onError(Throwable("Get channel following status failed!"))
            })
    }

    fun onDestroy() {
        disposable?.dispose()
    }

    val latestFollowStatus: Single<Boolean>
        get() = isFollowingChannelSubject.firstOrError()
}
