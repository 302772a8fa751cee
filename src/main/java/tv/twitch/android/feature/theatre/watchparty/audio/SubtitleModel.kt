/*
 * A subtitle choice: either subtitles off or one language with its display name and code.
 */
package tv.twitch.android.feature.theatre.watchparty.audio

sealed class SubtitleModel {
    object NoSubtitles : SubtitleModel()

    data class SubtitleLanguage(
        val languageDisplayName: String,
        val languageCode: String
    ) : SubtitleModel()
}
