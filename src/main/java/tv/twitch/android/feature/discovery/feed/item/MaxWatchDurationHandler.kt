/*
 * Ignores the reported watch duration and pushes a MaxWatchDurationReached event into the
 * presenter's state machine.
 */
package tv.twitch.android.feature.discovery.feed.item

internal class MaxWatchDurationHandler(
    private val presenter: FeedContentItemPresenter
) : Function1<Long, Unit> {

    override fun invoke(_watchDurationMillis: Long) {
        presenter.stateMachine.pushEvent(FeedContentItemPresenterUpdateEvent.MaxWatchDurationReached)
    }

}
