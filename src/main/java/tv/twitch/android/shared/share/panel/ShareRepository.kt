/*
 * One injected singleton holds a single dispatcher: notifyShareComplete pushes events into it, and
 * observeCompletedShares hands them to subscribers.
 */
package tv.twitch.android.shared.share.panel

import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher

@Singleton
class ShareRepository @Inject constructor() {

    private val shareEventDispatcher = EventDispatcher<ShareCompleteEvent>()

    fun observeCompletedShares(): Flowable<ShareCompleteEvent> {
        return shareEventDispatcher.eventObserver()
    }

    /**
     * sharePlatform is a plain String, and contentId may be null.
     */
    fun notifyShareComplete(sharePlatform: String, contentId: String?) {
        shareEventDispatcher.pushEvent(ShareCompleteEvent(sharePlatform, contentId))
    }

    data class ShareCompleteEvent(val sharePlatform: String, val contentId: String?)
}
