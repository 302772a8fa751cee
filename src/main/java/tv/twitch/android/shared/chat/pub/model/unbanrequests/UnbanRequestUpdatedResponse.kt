/*
 * Gson-read wrapper for an unban request update, whose container is read from the JSON "data" key.
 */
package tv.twitch.android.shared.chat.pub.model.unbanrequests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
sealed class UnbanRequestUpdatedResponse(open val container: RequestUpdatedContainer) {

    /**
     * Only subtype; it overrides container and passes the same value up to the parent.
     */
    @Keep
    data class RequestUpdatedType(
        @SerializedName("data") override val container: RequestUpdatedContainer
    ) : UnbanRequestUpdatedResponse(container)
}
