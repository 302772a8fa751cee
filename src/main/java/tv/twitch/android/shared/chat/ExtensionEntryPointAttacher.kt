/*
 * Attaches the leaderboard extension entry-point view to the extensions pager presenter when the
 * button is enabled.
 */
package tv.twitch.android.shared.chat

internal class ExtensionEntryPointAttacher(
    private val delegate: ChatViewDelegate,
    private val presenter: ChatViewPresenter
) : Function1<Boolean, Unit> {

    override fun invoke(isExtensionButtonEnabled: Boolean) {
        if (isExtensionButtonEnabled) {
            // Does nothing if either the view or the pager presenter is null.
            delegate.leaderboardsExtensionEntryPointView?.let { entryPointView ->
                presenter.extensionsPagerPresenter?.attachEntryPointView(entryPointView)
            }
        }
    }
}
