/*
 * Declares showing the theatre for any Playable, opening and popping a preview theatre for game
 * IDs, and closing the theatre through a given IFragmentRouter.
 */
package tv.twitch.android.routing.routers

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import tv.twitch.android.models.NavTag
import tv.twitch.android.models.Playable
import tv.twitch.android.routing.routers.IFragmentRouter

interface TheatreRouter {
    /**
     * args may be null; transitionView and navTag default to null.
     */
    fun show(activity: FragmentActivity, model: Playable, args: Bundle?, transitionView: View? = null, navTag: NavTag? = null)

    fun showPreviewTheatre(activity: FragmentActivity, gameIds: Array<String>)

    fun popPreviewTheatre(activity: FragmentActivity)

    fun closeTheatre(activity: FragmentActivity, fragmentRouter: IFragmentRouter)
}
