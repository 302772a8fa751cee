/*
 * Turns the stream of player actions into a stream of seconds-played values.
 */
package tv.twitch.android.shared.audio.ads.player

import io.reactivex.Flowable
import javax.inject.Inject

class AudioAdsPlayerTimer @Inject constructor() {

    fun capturePlaybackProgress(actionObserver: Flowable<AudioAdsPlayerPresenter.Action>): Flowable<Int> {
        // switchMap drops the previous ticker whenever a new action arrives, so a pause or buffer
        // action stops the count.
        return actionObserver.switchMap { PlaybackProgressPublisherMapper(it) }
    }
}
