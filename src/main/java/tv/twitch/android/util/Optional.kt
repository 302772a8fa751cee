package tv.twitch.android.util

import io.reactivex.Maybe

// Analogous to Java's Optional Container.
data class Optional<T>(
        private val value: T? = null
) {

    companion object {
        @JvmStatic
        fun <T : Any> empty(): Optional<T> {
            return Optional(null)
        }

        @JvmStatic
        fun <T : Any> of(value: T?): Optional<T> {
            return Optional(value)
        }
    }

    /**
     * apply returns the held value, not the action's result.
     */
    fun ifPresent(action: (T) -> Unit): T? = value?.apply(action)

    fun ifPresentOrElse(action: (T) -> Unit, emptyAction: () -> Unit): T? {
        if (value != null) action(value) else emptyAction()
        return value
    }

    /**
     * Optional.of(null) also reports not present and equals empty().
     */
    fun isPresent(): Boolean = value != null

    /**
     * [isPresent] as a property, the form most callers read.
     */
    @get:JvmName("isPresentProperty")
    val isPresent: Boolean
        get() = value != null

    /**
     * Gets value from container, prefer to use [ifPresent] instead
     * @return value
     */
    fun get(): T? = value

    /**
     * A present source maps to the Optional of what the mapping gives, empty when that is null.
     */
    fun <R : Any> map(map: (T) -> R?): Optional<R> {
        return value?.let { of(map(it)) } ?: empty()
    }
}

/**
 * Returns an Optional containing this value
 */
fun <T> T.toOptional(): Optional<T> {
  return Optional(this)
}

/**
 * Convert Optional<T> to a Maybe<T>. Will be 'present' if and only if the optional is present
 */
fun <T> Optional<out T>.toMaybe(): Maybe<T> {
  // get() is only reached when isPresent is true, so an empty Optional becomes Maybe.empty().
  return if (isPresent()) Maybe.just(get()!!) else Maybe.empty()
}
