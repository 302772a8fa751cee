/*
 * Supplies an auto-play setting that is fixed on: a stream that emits true once and completes.
 */
package tv.twitch.android.shared.ui.cards.autoplay

import io.reactivex.Flowable
import javax.inject.Inject

class AlwaysEnabledAutoPlayConfiguration @Inject constructor() : AutoPlayConfiguration {
    override fun isAutoPlayEnabledObserver(): Flowable<Boolean> {
        return Flowable.just(true)
    }
}
