package tv.twitch.android.models

/**
 * The user's whisper settings: restrictWhispers is set when whispers from strangers are blocked.
 */
class WhispersSettingsModel {
    var restrictWhispers: Boolean = false
}
