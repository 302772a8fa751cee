/*
 * Tracks a video double tap on the presenter, passing the inverse of the ignored flag.
 */
package tv.twitch.android.feature.theatre.common

private class PlayerCoordinatorTouchIgnoredHandler(private val presenter: PlayerCoordinatorPresenter) : (Boolean) -> Unit {

    override fun invoke(ignored: Boolean) {
        presenter.trackVideoDoubleTap(!ignored)
    }

}
