/*
 * Groups OnBackPressedCallbacks so one owner can switch them together: when isEnabled changes, the
 * subclass gets the new value and the current callback list.
 */
package tv.twitch.android.core.activities.backpress

import androidx.activity.OnBackPressedCallback

/**
 * Defines a Scope in which OnBackPressedCallbacks can be registered and enabled/disabled.
 */
abstract class BackPressScope {
    private val scopeCallbacks: MutableList<OnBackPressedCallback> = mutableListOf()

    abstract fun onEnableChanged(enabled: Boolean, callbacks: List<OnBackPressedCallback>)

    var isEnabled: Boolean = true
        set(value) {
            // The hook runs only on a real change and before the field is updated.
            if (value != field) {
                onEnableChanged(value, scopeCallbacks)
            }
            field = value
        }

    internal fun addCallback(callback: OnBackPressedCallback) {
        scopeCallbacks.add(callback)
    }

    internal fun removeCallback(callback: OnBackPressedCallback) {
        scopeCallbacks.remove(callback)
    }

    internal fun clear() {
        scopeCallbacks.clear()
        // The list is emptied first, so disabling here hands onEnableChanged an empty list.
        isEnabled = false
    }
}
