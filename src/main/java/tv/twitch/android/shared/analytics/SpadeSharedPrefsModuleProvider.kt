package tv.twitch.android.shared.analytics

/**
 * The name under which the spade preferences are provided and injected.
 */
object SpadeSharedPrefsModuleProvider {
    const val SPADE_PREFERENCES = "spadePrefs"
}
