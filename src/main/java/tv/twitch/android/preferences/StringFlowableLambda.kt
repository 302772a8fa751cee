package tv.twitch.android.preferences

private class StringFlowableLambda(private val defaultValue: String):
    Function2<String, SharedPreferencesFile, String> {

    override fun invoke(key: String, prefFile: SharedPreferencesFile): String {
        // The elvis fallback keeps the result non-null even when getString yields null.
        return prefFile.getString(key, defaultValue) ?: defaultValue
    }
}

/**
 * Observes one string key; an absent value reads as defaultValue.
 */
class StringFlowable(key: String, defaultValue: String) :
    PreferenceFlowable<String>(key, StringFlowableLambda(defaultValue))
