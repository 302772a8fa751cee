/*
 * Declares opening the stories composer, either from a nullable clip model with optional asset and
 * medium, or from a ready argument Bundle.
 */
package tv.twitch.android.routing.routers

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import tv.twitch.android.models.clips.ClipAsset
import tv.twitch.android.models.clips.ClipModel

interface StoriesComposerRouter {
    fun showComposer(activity: FragmentActivity, clipModel: ClipModel?, clipAsset: ClipAsset? = null, medium: String? = null)

    fun showComposerWithArgs(activity: FragmentActivity, args: Bundle)
}
