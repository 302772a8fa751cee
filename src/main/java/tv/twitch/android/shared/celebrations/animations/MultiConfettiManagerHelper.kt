/*
 * Tracks the confetti managers started by one animation and fires a single callback once all of
 * them have finished. animateConfettiManager attaches the shared listener, adds the manager to the
 * set, and posts its start on the container after the delay. When a manager's animation ends, the
 * listener removes it and detaches itself, and once the set is empty the callback runs.
 * updateConfettiManagers and the completion handling both synchronize on the set.
 */
package tv.twitch.android.shared.celebrations.animations

import android.view.ViewGroup
import com.github.jinatonic.confetti.ConfettiManager
import com.github.jinatonic.confetti.ConfettiManager.ConfettiAnimationListener
import com.github.jinatonic.confetti.confetto.Confetto

internal class MultiConfettiManagerHelper(
    private val container: ViewGroup,
    private val activeConfettiManagers: MutableSet<ConfettiManager> = mutableSetOf(),
) {
    /**
     * When this is null, completion happens without any notification.
     */
    private var onAnimationsCompleted: (() -> Unit)? = null

    private val animationListener = object : ConfettiAnimationListener {
        override fun onAnimationStart(confettiManager: ConfettiManager?) {
        }

        override fun onAnimationEnd(confettiManager: ConfettiManager?) {
            handleAnimationCompleted(confettiManager)
        }

        override fun onConfettoEnter(confetto: Confetto?) {
        }

        override fun onConfettoExit(confetto: Confetto?) {
        }
    }

    fun setOnAnimationsCompleted(onAnimationComplete: (() -> Unit)?) {
        this.onAnimationsCompleted = onAnimationComplete
    }

    fun animateConfettiManager(confettiManager: ConfettiManager, delay: Long) {
        confettiManager.setConfettiAnimationListener(animationListener)
        // The manager counts as active from registration, not from its delayed start, so the
        // completion check waits for managers that have not begun yet.
        activeConfettiManagers.add(confettiManager)
        // The delay is in milliseconds, and animate() runs on the container's message queue.
        container.postDelayed({ confettiManager.animate() }, delay)
    }

    fun updateConfettiManagers(update: (Set<ConfettiManager>) -> Unit) {
        synchronized(activeConfettiManagers) {
            update(activeConfettiManagers)
        }
    }

    private fun handleAnimationCompleted(confettiManager: ConfettiManager?) = synchronized(activeConfettiManagers) {
        confettiManager?.let { manager ->
            activeConfettiManagers.remove(manager)
            // The listener is detached so a finished manager cannot report completion again.
            manager.setConfettiAnimationListener(null)
        }
        // This is checked even when the ended manager is null, so the callback can run whenever
        // the set is already empty.
        if (activeConfettiManagers.isEmpty()) {
            onAnimationsCompleted?.invoke()
        }
    }
}
