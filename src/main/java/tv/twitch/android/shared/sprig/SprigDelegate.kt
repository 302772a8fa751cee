/*
 * Wraps the static Sprig SDK calls in an injectable singleton so callers such as SprigHelper reach
 * the SDK through an instance; each method forwards its arguments unchanged to the matching Sprig
 * call.
 */
package tv.twitch.android.shared.sprig

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.userleap.EventPayload
import com.userleap.Sprig
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SprigDelegate @Inject constructor() {

    fun presentSurvey(fragmentActivity: FragmentActivity) {
        Sprig.presentSurvey(fragmentActivity)
    }

    fun configure(context: Context, environment: String) {
        Sprig.configure(context, environment)
    }

    fun track(payload: EventPayload) {
        Sprig.track(payload)
    }

    fun setUserIdentifier(identifier: String) {
        Sprig.setUserIdentifier(identifier)
    }

    fun logout() {
        Sprig.logout()
    }
}
