package tv.twitch.android.shared.callouts

/**
 * Reads one value from a callout action's post-action content, a JSON object of string values
 * such as {"milestoneId": "2", "threshold": "5"}.
 */
interface PrivateCalloutsPostActionContentParser {
    fun parseKeywordInPostActionContent(postActionContent: String?, keyword: String): String?
}
