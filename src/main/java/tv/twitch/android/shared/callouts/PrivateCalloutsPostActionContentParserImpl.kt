package tv.twitch.android.shared.callouts

import org.json.JSONException
import org.json.JSONObject
import javax.inject.Inject

class PrivateCalloutsPostActionContentParserImpl @Inject constructor() : PrivateCalloutsPostActionContentParser {

    /**
     * Null for a keyword outside PrivateCalloutsPostActionContentAllowedKeywords, for no content,
     * for content that is not a JSON object, and for a missing key.
     */
    override fun parseKeywordInPostActionContent(postActionContent: String?, keyword: String): String? {
        if (postActionContent.isNullOrBlank() ||
            PrivateCalloutsPostActionContentAllowedKeywords.values().none { it.value == keyword }
        ) {
            return null
        }
        return try {
            JSONObject(postActionContent).optString(keyword).takeIf { it.isNotEmpty() }
        } catch (e: JSONException) {
            null
        }
    }
}
