/*
 * A function object that, through the presenter's playerHolder.doIfInitialized, builds VideoStats
 * from the block's receiver, the presenter's playerTracker and the given view. It then emits those
 * stats on videoStatsSubject and returns whatever doIfInitialized returns.
 */
package tv.twitch.android.shared.player.presenters

import android.view.View
import kotlin.jvm.internal.Lambda
import tv.twitch.android.shared.player.models.VideoStats

internal class OnActiveRvLambda(private val presenter: BasePlayerPresenter) : Lambda<Unit?>(1), (View) -> Unit? {
    override fun invoke(rv: View): Unit? {
        return presenter.playerHolder.doIfInitialized {
            val rangeHiResVideoStats = VideoStats.from(
                this,
                presenter.playerTracker,
                rv
            )
            presenter.videoStatsSubject.onNext(rangeHiResVideoStats)
        }
    }
}
