/*
 * Hands typed values read from a wrapped JSONObject to caller-supplied callbacks, so a settings
 * parser can assign fields without null checks of its own. Most methods call the callback only
 * when the key holds a usable value. The Int and Boolean variants always call it, passing the
 * org.json default (0 or false) when the key is missing.
 */
package tv.twitch.android.shared.experiments

import org.json.JSONObject

class SavantSettingsHelper(private val jsonObject: JSONObject) {
    fun optNonNullString(key: String, block: (value: String) -> Unit) {
        // opt gives null for a missing key, and the safe cast skips values of other types, such as
        // a number, so the block does not run for them.
        jsonObject.opt(key)?.let {
            (it as? String)?.let {
                block(it)
            }
        }
    }

    fun optNonNullLong(key: String, block: (value: Long) -> Unit) {
        // Any JSON number is accepted and truncated toward zero, so 3.9 becomes 3.
        jsonObject.opt(key)?.let { (it as? Number)?.toLong()?.let(block) }
    }

    fun optNonNullInt(key: String, block: (value: Int) -> Unit) {
        block(jsonObject.optInt(key))
    }

    fun optNonNullDouble(key: String, block: (value: Double) -> Unit) {
        // The has() check keeps the block from running for missing keys; a present but non-numeric
        // value still reaches it as NaN from optDouble.
        if (!jsonObject.has(key)) {
            return
        }

        block(jsonObject.optDouble(key))
    }

    fun optNonNullStringArrayToList(key: String, block: (value: List<String>) -> Unit) {
        jsonObject.optJSONArray(key)?.let { jsonArray ->
            block((0 until jsonArray.length()).map { jsonArray.getString(it) })
        }
    }

    fun optNonNullStringArrayToSet(key: String, block: (value: Set<String>) -> Unit) {
        // Duplicates collapse here, so ["a","a"] becomes {"a"}.
        jsonObject.optJSONArray(key)?.let { jsonArray ->
            block((0 until jsonArray.length()).mapTo(mutableSetOf()) { jsonArray.getString(it) })
        }
    }

    fun optNonNullLongArrayToList(key: String, block: (value: List<Long>) -> Unit) {
        jsonObject.optJSONArray(key)?.let { jsonArray ->
            block((0 until jsonArray.length()).map { jsonArray.getLong(it) })
        }
    }

    fun optBoolean(key: String, block: (value: Boolean) -> Unit) {
        block(jsonObject.optBoolean(key))
    }
}
