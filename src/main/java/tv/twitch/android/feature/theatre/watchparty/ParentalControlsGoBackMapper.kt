/*
 * Turns parental controls overlay view events into the watch party go-back view event. It returns
 * a Flowable, so events that don't map produce an empty stream.
 */
package tv.twitch.android.feature.theatre.watchparty

import io.reactivex.Flowable

import org.reactivestreams.Publisher

import tv.twitch.android.feature.theatre.watchparty.parentalcontrols.ParentalControlsOverlayController

private object ParentalControlsGoBackMapper : (
    ParentalControlsOverlayController.ViewEvent
) -> Publisher<out WatchPartyOverlayPresenter.ViewEvent.ParentalControlsGoBackClicked> {
    override fun invoke(
        event: ParentalControlsOverlayController.ViewEvent
    ): Publisher<out WatchPartyOverlayPresenter.ViewEvent.ParentalControlsGoBackClicked> {
        // Only DismissClicked maps through. Every other event becomes null and then
        // Flowable.empty().
        return when (event) {
            ParentalControlsOverlayController.ViewEvent.DismissClicked -> WatchPartyOverlayPresenter.ViewEvent.ParentalControlsGoBackClicked
            else -> null
        }?.let { Flowable.just(it) } ?: Flowable.empty()
    }
}
