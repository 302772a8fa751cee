/*
 * Reads an Int preference by key with a fixed default, matching the shape of PreferenceFlowable's
 * valueConverter.
 */
package tv.twitch.android.preferences

/**
 * A `(String, SharedPreferencesFile) -> Int` preference reader.
 */
internal class IntPreferenceReader(private val defaultValue: Int) : Function2<String, SharedPreferencesFile, Int> {
    override fun invoke(key: String, prefFile: SharedPreferencesFile): Int = prefFile.getInt(key, defaultValue)
}
