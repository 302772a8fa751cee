/*
 * Opens the help site in a browser through the presenter's router, using the presenter's activity
 * as context.
 */
package tv.twitch.android.shared.turbo

private class LaunchHelpBrowserAction(private val presenter: TurboSubscriptionPresenter)
    : () -> Unit {
    override fun invoke() {
        presenter.browserRouter.launchBrowserWithUrl(
            context = presenter.activity,
            url = "https://help.twitch.tv",
        )
    }
}
