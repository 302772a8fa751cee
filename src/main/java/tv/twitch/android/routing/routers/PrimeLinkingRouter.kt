/*
 * Declares opening the Prime linking activity; the model passed in may be null.
 */
package tv.twitch.android.routing.routers

import androidx.fragment.app.FragmentActivity
import tv.twitch.android.models.primelinking.PrimeLinkingModel

interface PrimeLinkingRouter {
    fun showPrimeLinkingActivity(activity: FragmentActivity, model: PrimeLinkingModel?)
}
