/*
 * Stores the auto-popout flag under a single key in the "appSettings" shared-preferences file, and
 * exposes it as a read, a write and a live stream. The stream emits a first value, then re-reads
 * the flag each time that key changes. Every emission falls back to the caller's default when
 * nothing is stored.
 */
package tv.twitch.android.shared.pip

import android.content.Context
import android.content.SharedPreferences
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import tv.twitch.android.preferences.SharedPreferencesFile

class PictureInPicturePreferences @Inject constructor(context: Context)
    : SharedPreferencesFile(context, "appSettings") {

    companion object {
        private const val AUTO_POPOUT_KEY = "auto_popout_m"
    }

    fun getAutoPopoutSetting(defaultValue: Boolean): Boolean {
        return getBoolean(AUTO_POPOUT_KEY, defaultValue)
    }

    fun updateAutoPopoutSetting(value: Boolean) {
        updateBoolean(AUTO_POPOUT_KEY, value)
    }

    /**
     * The startWith value is read when this method is called, not when the stream is subscribed.
     * LATEST backpressure keeps only the newest value for slow consumers.
     */
    fun observePopoutSetting(defaultValue: Boolean): Flowable<Boolean> {
        return Flowable.create<Boolean>({ emitter ->
            // define the listener
            val preferenceChangeListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
                if (key == AUTO_POPOUT_KEY && !emitter.isCancelled) {
                    // Re-reads the stored value, since the listener only receives the changed key.
                    emitter.onNext(getAutoPopoutSetting(defaultValue))
                }
            }

            // set cancellable to be triggered when Flowable is disposed
            emitter.setDisposable(Disposables.fromRunnable {
                // Runs on disposal, so changes made after unsubscribing no longer reach this
                // emitter.
                preferences.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener)
            })

            // subscribe to shared preference changes
            preferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener)
        }, BackpressureStrategy.LATEST).startWith(getAutoPopoutSetting(defaultValue))
    }
}
