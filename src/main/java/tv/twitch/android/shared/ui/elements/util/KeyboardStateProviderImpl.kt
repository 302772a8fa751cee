/*
 * Reports soft keyboard visibility from the IME insets held by WindowInsetsHolder, both as a
 * one-off check and as a stream of visibility plus bottom inset. Registered listeners are notified
 * from inside that stream, so they hear nothing unless something subscribes to
 * keyboardStateObserver.
 */
package tv.twitch.android.shared.ui.elements.util

import androidx.core.view.WindowInsetsCompat
import io.reactivex.Flowable
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import tv.twitch.android.core.activities.WindowInsetsHolder
import tv.twitch.android.util.KeyboardListener
import tv.twitch.android.util.KeyboardStateProvider
import tv.twitch.android.util.KeyboardVisibilityState
import tv.twitch.android.util.mainThread

class KeyboardStateProviderImpl @Inject constructor(
    private val windowInsetsHolder: WindowInsetsHolder
) : KeyboardStateProvider {

    /**
     * The set is backed by a ConcurrentHashMap, so adding or removing a listener while doOnNext
     * iterates does not throw, and the same listener added twice is called only once.
     */
    private val listeners: MutableSet<KeyboardListener> = Collections.newSetFromMap(ConcurrentHashMap())

    override fun isKeyboardOpen(): Boolean = windowInsetsHolder.isInsetTypeVisible(WindowInsetsCompat.Type.ime())

    /**
     * We rely on `doOnNext` to trigger the `KeyboardListener`s.
     *
     * @return Flow<[KeyboardVisibilityState]> with the visibility and the bottom inset of the `Type.ime()`
     *  insets, starting with a hidden keyboard.
     */
    override fun keyboardStateObserver(): Flowable<KeyboardVisibilityState> =
        windowInsetsHolder.observe(WindowInsetsCompat.Type.ime())
        .map { KeyboardVisibilityState(it.isVisible, it.values.bottom) }
        .distinctUntilChanged()
        .doOnNext {
            // This runs per distinct state, so a bottom change alone (300 to 320, still visible)
            // notifies listeners again with the same visibility. The startWith value is added
            // after this step and never reaches listeners.
            listeners.forEach { listener ->
                listener.onKeyboardVisibilityChanged(it.isVisible)
            }
        }.startWith(KeyboardVisibilityState(false, 0))
        .mainThread()

    override fun addListener(listener: KeyboardListener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: KeyboardListener) {
        listeners.remove(listener)
    }
}
