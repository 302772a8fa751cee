/*
 * Adapts an optional view delegate into a MaybeSource through toMaybe, so a Maybe-returning Rx
 * operator can take it as its mapping function.
 */
package tv.twitch.android.feature.broadcast.irl

import io.reactivex.MaybeSource

import kotlin.jvm.functions.Function1

import tv.twitch.android.util.Optional
import tv.twitch.android.util.toMaybe

internal object OptionalViewToMaybe : Function1<Optional<IrlBroadcastViewDelegate>, MaybeSource<out IrlBroadcastViewDelegate>> {
    override fun invoke(optional: Optional<IrlBroadcastViewDelegate>): MaybeSource<out IrlBroadcastViewDelegate> =
        optional.toMaybe()
}
