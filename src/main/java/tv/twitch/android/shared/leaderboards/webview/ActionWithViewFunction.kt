package tv.twitch.android.shared.leaderboards.webview

/**
 * Pairs the given action with the view it is applied to.
 */
internal class ActionWithViewFunction(val action: LeaderboardsWebViewPresenter.Action) :
    (LeaderboardsWebViewDelegate) -> Pair<LeaderboardsWebViewPresenter.Action, LeaderboardsWebViewDelegate> {
    /**
     * The action is fixed at construction, and every view is paired with that same action.
     */
    override fun invoke(view: LeaderboardsWebViewDelegate) =
        action to view
}
