/*
 * Opens and closes the clip manager screen. openClipManager tags navigation with ContentTap, then
 * adds or recreates the clip manager fragment, passing the clip, its optional asset and this
 * screen's name as arguments. exitClipManager pops the activity's fragment back stack.
 */
package tv.twitch.android.feature.creator.content

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.feature.creator.content.clipmanager.CreatorContentClipManagerFragment
import tv.twitch.android.models.CreatorMode
import tv.twitch.android.models.clips.ClipAsset
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.NavTagManager

class InternalCreatorContentRouter @Inject constructor(
    private val activity: FragmentActivity,
    private val fragmentRouter: IFragmentRouter,
    @Named("screenName") private val screenName: String
) {

    fun openClipManager(clipModel: ClipModel, asset: ClipAsset?) {
        NavTagManager.setOrAppend(CreatorMode.ContentTap)
        fragmentRouter.addOrRecreateFragment(
            activity, CreatorContentClipManagerFragment(), "ClipManagerFragment", Bundle().apply {
                putParcelable("clipModel", clipModel)
                putParcelable("clipAsset", asset)
                putString("medium", screenName)
            }
        )
    }

    fun exitClipManager() {
        fragmentRouter.popBackStackImmediateIgnoringIllegalStateException(activity.supportFragmentManager)
    }
}
