/*
 * Lists search query kinds, each carrying a fixed string used for tracking.
 */
package tv.twitch.android.models.search

enum class QueryType(val trackingStr: String) {
    Suggestion(trackingStr = "suggestion"),
    History(trackingStr = "history"),
    UserTyped(trackingStr = "user_typed"),
    ShowAll(trackingStr = "show_all")
}
