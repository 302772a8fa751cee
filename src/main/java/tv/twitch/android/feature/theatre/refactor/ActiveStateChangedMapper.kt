/*
 * Turns a plain active flag into an ActiveStateChanged update event that the stream player
 * presenter can consume.
 */
package tv.twitch.android.feature.theatre.refactor

/**
 * Maps raw active state to [RxStreamPlayerPresenter.UpdateEvent.ActiveStateChanged].
 */
object ActiveStateChangedMapper : (Boolean) -> RxStreamPlayerPresenter.UpdateEvent.ActiveStateChanged {
    /**
     * Builds a new event on every call and does not filter repeated values.
     */
    override fun invoke(active: Boolean): RxStreamPlayerPresenter.UpdateEvent.ActiveStateChanged =
        RxStreamPlayerPresenter.UpdateEvent.ActiveStateChanged(active)
}
