/*
 * Esports sections, each holding the snake_case string used when tracking it.
 */
package tv.twitch.android.models.esports

enum class EsportsTrackingSection(val trackingStr: String) {
    TopLive("top_live"),
    GameSpecific("game_specific"),
    SuggestedTags("suggested_tags")
}
