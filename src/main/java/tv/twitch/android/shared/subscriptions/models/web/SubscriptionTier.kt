/*
 * Holds one subscription tier's fields and, on each read, builds a fresh list of its emoticons
 * whose state is not "inactive", plus the ids of that list.
 */
package tv.twitch.android.shared.subscriptions.models.web

import androidx.annotation.Keep

@Keep
data class SubscriptionTier(val id: Int, val name: String, val customName: String,
                val price: String, val plan: String, val hideAds: Boolean,
                val subOnlyArchives: Boolean, val subsOnly: Boolean,
                val fastSubs: Boolean, val subInterval: String, val bitrateAccess: ArrayList<String>?,
                private val emoticons: ArrayList<SubEmoticon>?, private val emoticonSetIds: ArrayList<Int>?) {

    @get:Keep
    val filteredEmotes: List<SubEmoticon>
        get() {
            val tempList = mutableListOf<SubEmoticon>()
            emoticons?.forEach {
                // Only the exact string "inactive" is dropped, so a null or other state is kept; a
                // null emoticons list gives an empty result.
                if ("inactive" != it.state) {
                    tempList += it
                }
            }
            return tempList
        }

    @get:Keep
    val filteredEmoteIds: List<String>
        get() = filteredEmotes.map { it.id }
}
