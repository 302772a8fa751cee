/*
 * Combines a view delegate with a ViewAction into a Pair, suited as the combiner when a view
 * stream and an action stream are joined.
 */
package tv.twitch.android.shared.creator.stream.info

private object ViewActionPairer : Function2<StreamInfoViewDelegate, StreamInfoPresenter.Action.ViewAction, Pair<StreamInfoViewDelegate, StreamInfoPresenter.Action.ViewAction>> {
    override fun invoke(
        view: StreamInfoViewDelegate,
        action: StreamInfoPresenter.Action.ViewAction
    ) = view to action
}
