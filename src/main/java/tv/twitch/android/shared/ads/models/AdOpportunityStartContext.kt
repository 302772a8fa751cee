/*
 * Names each way an ad opportunity starts, paired with a lowercase tracking string.
 */
package tv.twitch.android.shared.ads.models

enum class AdOpportunityStartContext(val trackingName: String) {
    Preroll("preroll"),
    BrodcasterMidroll("broadcaster_midroll"),
    InsertedMidroll("inserted_midroll"),
    MultiAdFormat("multi_ad_format")
}
