package tv.twitch.android.core.fragments.result

/**
 * Hands a screen's result to whoever opened it.
 */
interface FragmentResultPublisher<T> {
    fun publishResult(result: T)

    fun setOnFragmentResultListener(listener: (T) -> Unit)
}
