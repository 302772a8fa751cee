package tv.twitch.android.util

import io.reactivex.Maybe

/**
 * Returns an Optional containing this value
 */
fun <T> T.toOptional(): Optional<T> {
  return Optional.of(this)
}

/**
 * Convert Optional<T> to a Maybe<T>. Will be 'present' if and only if the optional is present
 */
fun <T> Optional<out T>.toMaybe(): Maybe<T> {
  // get() is only reached when isPresent is true, so an empty Optional becomes Maybe.empty().
  return if (isPresent) Maybe.just(get()) else Maybe.empty()
}
