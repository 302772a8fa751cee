package tv.twitch.android.feature.theatre.watchparty.mature

import io.reactivex.Flowable

/**
 * The watch party theatre's side of the mature content warning: it only listens.
 */
interface MatureContentWarningEventConsumer {
    fun observer(): Flowable<MatureContentWarningEvent>
}
