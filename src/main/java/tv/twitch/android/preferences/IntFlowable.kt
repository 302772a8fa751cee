package tv.twitch.android.preferences

/**
 * Observes one int key; an absent value reads as defaultValue.
 */
class IntFlowable(key: String, defaultValue: Int) :
    PreferenceFlowable<Int>(key, { prefKey, prefFile -> prefFile.getInt(prefKey, defaultValue) })
