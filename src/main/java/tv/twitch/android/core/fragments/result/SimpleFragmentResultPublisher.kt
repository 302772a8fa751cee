package tv.twitch.android.core.fragments.result

/**
 * Passes each published result to the listener set last; results published while none is set
 * are dropped.
 */
class SimpleFragmentResultPublisher<T> : FragmentResultPublisher<T> {
    private var listener: ((T) -> Unit)? = null

    override fun setOnFragmentResultListener(listener: (T) -> Unit) {
        this.listener = listener
    }

    override fun publishResult(result: T) {
        listener?.invoke(result)
    }
}
