package tv.twitch.android.core.mvp.viewdelegate

import androidx.collection.ArraySet

/**
 * Tracks launched effects so that each effect is launched at most once per key and name.
 *
 * Effects are to be used where lifecycle methods (like viewWillAppear, viewDidAppear, etc) are not
 * appropriate to call events.
 */
class LaunchedEffects {
    /**
     * Entries are never removed, so the set grows with every new key and name pair for the life of
     * this object.
     */
    private val previouslyLaunchedEffects = ArraySet<LaunchedEffect>()

    /**
     * Launched the effect block only once.
     *
     * This behavior is based on the key and name of a [LaunchedEffect]. If it doesn't already exist,
     * then the effect is launched. Otherwise, it is not.
     *
     * @param key The item this effect will be dependent on
     * @param name An identifier or name for debugging purposes. Defaults to Unit
     * @param effect A Unit receiver invoked at most once for this key and name
     */
    fun maybeLaunchEffect(key: Any, name: Any = Unit, effect: () -> Unit) {
        // Matching uses the data class equals and hashCode of key and name, so keys need stable
        // equality.
        val launchedEffect = LaunchedEffect(key, name)
        // The pair is recorded before the effect runs, so an effect that throws is not retried.
        if (previouslyLaunchedEffects.add(launchedEffect)) {
            effect()
        }
    }

    data class LaunchedEffect(val key: Any, val name: Any)
}
