/*
 * Callback that hides the theatre view's bottom sheet, doing nothing when either view delegate is
 * null.
 */
package tv.twitch.android.feature.theatre.watchparty

internal class HideBitsPurchaseSheet(
    private val presenter: WatchPartyTheatrePresenter
) : () -> Unit {
    override fun invoke(): Unit {
        presenter.viewDelegate?.bottomSheetViewDelegate?.hide()
    }

}
