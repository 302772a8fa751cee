package tv.twitch.android.shared.ads.pub

import io.reactivex.Completable

/** Fires an ad's tracking pixel URL. */
interface PixelTrackingClient {

    fun trackPixel(url: String): Completable
}
