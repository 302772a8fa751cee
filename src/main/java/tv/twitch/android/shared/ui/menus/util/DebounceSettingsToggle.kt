package tv.twitch.android.shared.ui.menus.util

import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

private const val SETTINGS_TOGGLE_DEBOUNCE_MS = 500L

/**
 * Lets quick repeated toggles of a setting through as one change, the last, once the user stops.
 */
fun <T : Any> Flowable<T>.debounceSettingsToggle(): Flowable<T> =
    debounce(SETTINGS_TOGGLE_DEBOUNCE_MS, TimeUnit.MILLISECONDS)
