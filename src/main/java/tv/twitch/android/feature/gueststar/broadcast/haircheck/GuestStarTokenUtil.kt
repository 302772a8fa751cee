package tv.twitch.android.feature.gueststar.broadcast.haircheck

import android.util.Base64
import javax.inject.Inject
import org.json.JSONObject

/**
 * Reads the call's token: a JWT whose payload names the stage it admits to as its "resource".
 */
class GuestStarTokenUtil @Inject constructor() {

    /**
     * The stage ARN of the token, or an empty string when the token can't be read.
     */
    fun getDecodedStageArn(token: String): String {
        val payload = token.split(".").getOrNull(1) ?: return ""
        return try {
            val json = String(Base64.decode(payload, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP))
            JSONObject(json).optString("resource")
        } catch (e: IllegalArgumentException) {
            ""
        } catch (e: org.json.JSONException) {
            ""
        }
    }
}
