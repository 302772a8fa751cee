package tv.twitch.android.models.ads

import android.view.View
import java.lang.ref.WeakReference

/**
 * A view drawn over an ad, and why. The view is held weakly: it may be gone by the time the
 * ad's measurement session takes it.
 */
class Obstruction(view: View, val purpose: Purpose) {
    val view: WeakReference<View> = WeakReference(view)

    enum class Purpose {
        NOT_VISIBLE,
        OTHER
    }

    override fun equals(other: Any?): Boolean =
        other is Obstruction && other.purpose == purpose && other.view.get() === view.get()

    override fun hashCode(): Int = 31 * System.identityHashCode(view.get()) + purpose.hashCode()
}
