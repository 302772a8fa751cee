/*
 * Names each kind of search suggestion and pairs it with a lowercase string; parceling stores the
 * constant name instead.
 */
package tv.twitch.android.models.search

enum class SuggestionTrackingType(val trackingStr: String) {
    Live("live"),
    Channel("channel"),
    Category("category"),
    Text("text"),
    History("history"),
    ColdStartChannel("cold_start_channel"),
    ColdStartCategory("cold_start_category"),
    DirectToChannel("direct_to_channel")
}
