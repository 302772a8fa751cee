/*
 * Keeps a process-wide registry of coordinator layouts currently attached to a window. Attaching
 * adds a fresh weak reference to a shared companion set, and detaching removes that same
 * reference. getLivingList returns a new list of the instances still reachable. The set has no
 * locking of its own.
 */
package tv.twitch.android.shared.ui.elements.layout

import android.content.Context
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import java.lang.ref.WeakReference

/**
 * Modified version of [androidx.coordinatorlayout.widget.CoordinatorLayout]. This version keeps track of all the
 * instances that made it to [onAttachedToWindow] and haven't reached [onDetachedFromWindow].
 */
class TwitchCoordinatorLayout : CoordinatorLayout {
    private lateinit var thisWeakReference: WeakReference<TwitchCoordinatorLayout>

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The reference object is stored so detach can remove it. WeakReference compares by
        // identity, so a new one would not match.
        thisWeakReference = WeakReference(this)
        livingSet.add(thisWeakReference)
    }

    override fun onDetachedFromWindow() {
        livingSet.remove(thisWeakReference)
        super.onDetachedFromWindow()
    }

    companion object {
        private val livingSet = mutableSetOf<WeakReference<TwitchCoordinatorLayout>>()

        @JvmStatic
        fun getLivingList() = mutableListOf<TwitchCoordinatorLayout>().apply {
            // Entries whose referent was collected are skipped here but stay in the set.
            livingSet.forEach { layoutRef ->
                val layout = layoutRef.get()
                if (layout != null) {
                    add(layout)
                }
            }
        }
    }
}
