/*
 * These are the Gson-mapped shapes of watch-party pub-sub events. Every event carries a "type"
 * string, and the state-change variant wraps a data object that holds a state string.
 */
package tv.twitch.android.watchparty

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
sealed class WatchPartyPubSubEvent {

    @SerializedName("type")
    lateinit var type: String

    companion object {
        const val TYPE_FIELD_NAME = "type"
    }

    @Keep
    data class StateChange(
        @SerializedName("data")
        val data: Data
    ) : WatchPartyPubSubEvent() {

        companion object {
            const val TYPE_FIELD_VALUE = "pv-watch-party-events-state-change"
        }

        @Keep
        data class Data(
            @SerializedName("state")
            val state: String
        )
    }
}
