package tv.twitch.android.preferences

private class StringFlowableLambda(private val defaultValue: String):
    Function2<String, SharedPreferencesFile, String> {

    override fun invoke(key: String, prefFile: SharedPreferencesFile): String {
        // The elvis fallback keeps the result non-null even when getString yields null.
        return prefFile.getString(key, defaultValue) ?: defaultValue
    }
}

/**
 * A string preference's value (the default when none is stored), then each value written to its
 * key.
 */
class StringFlowable(prefKey: String, defaultValue: String) :
    PreferenceFlowable<String>(prefKey, StringFlowableLambda(defaultValue))
