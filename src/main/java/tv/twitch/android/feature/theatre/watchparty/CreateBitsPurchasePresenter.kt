/*
 * Builds a bits purchase presenter that is tied to the watch party theatre presenter's lifecycle,
 * activity and bottom sheet.
 */
package tv.twitch.android.feature.theatre.watchparty

import javax.inject.Provider
import tv.twitch.android.shared.bits.BitsPurchaseViewDelegate
import tv.twitch.android.shared.bits.billing.BitsPurchasePresenter

private class CreateBitsPurchasePresenter(
    private val bitsPurchasePresenterProvider: Provider<BitsPurchasePresenter>,
    private val presenter: WatchPartyTheatrePresenter
) : () -> BitsPurchasePresenter {
    override fun invoke(): BitsPurchasePresenter =
        bitsPurchasePresenterProvider.get().apply {
            // Registering with the theatre presenter lets the purchase presenter receive the same
            // lifecycle events.
            presenter.registerSubPresentersForLifecycleEvents(this)
            attachViewDelegate(BitsPurchaseViewDelegate.create(presenter.activity, null))
            // Closing the purchase flow hides the theatre's bottom sheet through
            // HideBitsPurchaseSheet.
            setOnCloseListener(HideBitsPurchaseSheet(presenter))
        }
}
