/*
 * Custom scope named "aiv:playback" whose scope data marks it essential, requested together with
 * the user id scope.
 */
package tv.twitch.android.shared.amazon.login

import com.amazon.identity.auth.device.api.authorization.Scope
import org.json.JSONObject

object PrimeVideoPlaybackScope : Scope {
    override fun getName() : String  = "aiv:playback"
    override fun getScopeData() = JSONObject("{ \"essential\": true }")
}
