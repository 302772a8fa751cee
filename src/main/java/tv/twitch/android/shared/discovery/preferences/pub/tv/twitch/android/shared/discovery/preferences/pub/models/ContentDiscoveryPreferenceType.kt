/*
 * Lists the kinds of content discovery preference, each with an optional tracking string. Seven
 * named kinds set that string explicitly, while Unknown falls back to the null default.
 */
package tv.twitch.android.shared.discovery.preferences.pub.tv.twitch.android.shared.discovery.preferences.pub.models

enum class ContentDiscoveryPreferenceType(val tracking: String? = null) {
    BlurSexualThemesThumbnail(tracking = "blur_sexual_themes"),
    FilterDrugsIntoxication(tracking = "filter_drugs_intoxication"),
    FilterGambling(tracking = "filter_gambling"),
    FilterMatureGame(tracking = "filter_mature_game"),
    FilterProfanityVulgarity(tracking = "filter_profanity_vulgarity"),
    FilterSexualThemes(tracking = "filter_sexual_themes"),
    FilterViolentGraphic(tracking = "filter_violent_graphic"),
    Unknown
}
