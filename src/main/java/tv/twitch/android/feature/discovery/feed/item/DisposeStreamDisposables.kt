/*
 * Disposes the four player and dialog subscriptions that StreamPlayerBinder stores on the
 * presenter; the safe calls skip any that were never set.
 */
package tv.twitch.android.feature.discovery.feed.item

internal class DisposeStreamDisposables(
    private val presenter: FeedContentItemPresenter
) : Function0<Unit> {

    override fun invoke() {
        presenter.playbackStateDisposable?.dispose()
        presenter.playerPlayPauseEventDisposable?.dispose()
        presenter.explicitSignalsDialogDisposable?.dispose()
        presenter.playerVideoSizeChangedDisposable?.dispose()
    }
}
