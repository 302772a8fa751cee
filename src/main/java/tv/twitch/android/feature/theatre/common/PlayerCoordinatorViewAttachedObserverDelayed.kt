/*
 * For a given view, waits 300 milliseconds on the Android main thread, then emits that view once.
 * It does this by mapping the timer's single tick to the view through
 * PlayerCoordinatorViewProvider.
 */
package tv.twitch.android.feature.theatre.common

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import org.reactivestreams.Publisher

internal object PlayerCoordinatorViewAttachedObserverDelayed : (PlayerCoordinatorViewDelegate) -> Publisher<out @JvmSuppressWildcards PlayerCoordinatorViewDelegate> {

    override fun invoke(view: PlayerCoordinatorViewDelegate): Publisher<out PlayerCoordinatorViewDelegate> = Flowable.timer(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).map(PlayerCoordinatorViewProvider(view))
}
