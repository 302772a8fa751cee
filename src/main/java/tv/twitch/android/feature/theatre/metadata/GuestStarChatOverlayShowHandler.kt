/*
 * Shows the sticky metadata presenter each time it is invoked.
 */
package tv.twitch.android.feature.theatre.metadata

internal class GuestStarChatOverlayShowHandler(
    private val presenter: StickyMetadataPresenter
) : () -> Unit {
    override fun invoke() {
        presenter.show()
    }
}
