package tv.twitch.android.preferences

/**
 * An int preference's value, then each value written to its key.
 */
class IntFlowable(prefKey: String, defaultValue: Int) :
    PreferenceFlowable<Int>(prefKey, { key, prefFile -> prefFile.getInt(key, defaultValue) })
