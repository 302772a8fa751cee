/*
 * Exposes one preference key as a Flowable that first emits the current converted value, then
 * emits it again whenever that key changes in the file.
 */
package tv.twitch.android.preferences

import android.content.SharedPreferences
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.Disposables
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

open class PreferenceFlowable<T : Any>(
        private val prefKey: String,
        private val valueConverter: (String, SharedPreferencesFile) -> T
) : ReadOnlyProperty<SharedPreferencesFile, Flowable<T>> {
    /**
     * The initial value is read once, when this property is accessed, rather than at each
     * subscription.
     */
    override fun getValue(thisRef: SharedPreferencesFile, property: KProperty<*>): Flowable<T> =
            Flowable.create<T>({ emitter ->
                val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
                    if (key == prefKey && !emitter.isCancelled) {
                        emitter.onNext(valueConverter(prefKey, thisRef))
                    }
                }

                // Unregisters on cancel, so the change listener lives only as long as the
                // subscription.
                emitter.setDisposable(Disposables.fromRunnable {
                    thisRef.preferences.unregisterOnSharedPreferenceChangeListener(listener)
                })

                thisRef.preferences.registerOnSharedPreferenceChangeListener(listener)
            }, BackpressureStrategy.LATEST).startWith(valueConverter(prefKey, thisRef))
}
