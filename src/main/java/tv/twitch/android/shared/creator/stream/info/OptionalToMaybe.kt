/*
 * Converts an Optional StreamInfoViewDelegate into a MaybeSource with toMaybe, for use where an Rx
 * chain expects a function returning MaybeSource.
 */
package tv.twitch.android.shared.creator.stream.info

import io.reactivex.MaybeSource
import tv.twitch.android.util.Optional
import tv.twitch.android.util.toMaybe

private object OptionalToMaybe :
    Function1<Optional<StreamInfoViewDelegate>, MaybeSource<out StreamInfoViewDelegate>> {
    override fun invoke(optional: Optional<StreamInfoViewDelegate>) = optional.toMaybe()
}
