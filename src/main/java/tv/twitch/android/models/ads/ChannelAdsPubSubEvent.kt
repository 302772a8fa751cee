/*
 * Models channel ad pubsub messages for Gson, whose midroll request variant reads its payload from
 * the data key.
 */
package tv.twitch.android.models.ads

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal sealed class ChannelAdsPubSubEvent {

    lateinit var type: String

    @Keep
    internal data class MidrollRequestType(
        @SerializedName("data") val container: PbypPreflightMessage
    ) : ChannelAdsPubSubEvent()

}
