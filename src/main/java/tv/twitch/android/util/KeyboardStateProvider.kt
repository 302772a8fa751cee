/*
 * Soft keyboard visibility, by query, by Flowable, or through registered KeyboardListener
 * callbacks.
 */
package tv.twitch.android.util

import io.reactivex.Flowable

interface KeyboardStateProvider {
    fun isKeyboardOpen(): Boolean

    fun keyboardStateObserver(): Flowable<KeyboardVisibilityState>

    fun addListener(listener: KeyboardListener)

    fun removeListener(listener: KeyboardListener)
}
