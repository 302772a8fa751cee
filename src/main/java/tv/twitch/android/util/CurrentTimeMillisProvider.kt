package tv.twitch.android.util

import javax.inject.Inject

/**
 * The wall clock in milliseconds, given to classes that measure intervals so tests can fix it.
 */
class CurrentTimeMillisProvider @Inject constructor() {
    val currentTimeMillis: () -> Long = System::currentTimeMillis
}
