/*
 * Wraps one activity result contract so that results arrive as a Flowable instead of a callback.
 * registerForActivityResult must run once before launch. A second registration throws, and
 * launching with no launcher throws.
 */
package tv.twitch.android.shared.activity.results

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.CallSuper
import androidx.fragment.app.FragmentActivity

import io.reactivex.Flowable

import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher

abstract class ActivityResultLauncherHandler<I, O>(
    private val activity: FragmentActivity,
    private val contract: ActivityResultContract<I, out O>
) {

    open var launcher: ActivityResultLauncher<I>? = null

    /**
     * The type is non-null because only non-null results are ever pushed.
     */
    private val eventDispatcher: EventDispatcher<O & Any> =
        EventDispatcher()

    fun observeActivityResult(): Flowable<O & Any> {
        return eventDispatcher.eventObserver()
    }

    @CallSuper
    open fun registerForActivityResult() {
        if (launcher != null) {
            throw IllegalStateException("ActivityResultLauncher has already been registered for " +
                    "activity.")
        }
        launcher = activity.registerForActivityResult(contract) { result ->
            result?.let {
                eventDispatcher.pushEvent(it)
            }
        }
    }

    @CallSuper
    open fun launch(input: I) {
        // The elvis branch runs only when launcher is null, because launch itself returns Unit.
        launcher?.launch(input)
                ?: throw IllegalStateException("ActivityResultLauncher has not been registered for " +
                "activity.")
    }
}
