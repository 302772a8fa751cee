/*
 * Opens the stories composer activity from another screen. One path puts the clip model, clip
 * asset and medium into the intent under the keys the composer's modules read; the other copies a
 * caller's Bundle into the extras as it is.
 */
package tv.twitch.android.feature.stories.composer.router

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.feature.stories.composer.StoriesComposerActivity
import tv.twitch.android.models.clips.ClipAsset
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.routing.routers.StoriesComposerRouter

class StoriesComposerRouterImpl @Inject constructor() : StoriesComposerRouter {
    override fun showComposer(
        activity: FragmentActivity,
        clipModel: ClipModel?,
        clipAsset: ClipAsset?,
        medium: String?,
    ) {
        val intent = Intent(activity, StoriesComposerActivity::class.java)
        // Only non-null values are put, so absent arguments leave their key out of the extras and
        // the composer's providers read null for them.
        clipModel?.let { intent.putExtra("clipModel", it) }
        clipAsset?.let { intent.putExtra("clipAsset", it) }
        medium?.let { intent.putExtra("medium", it) }
        activity.startActivity(intent)
    }

    override fun showComposerWithArgs(activity: FragmentActivity, args: Bundle) {
        val intent = Intent(activity, StoriesComposerActivity::class.java)
        // Every key in args is copied, so extras such as "clipId" that showComposer never writes
        // can only arrive through this path.
        intent.putExtras(args)
        activity.startActivity(intent)
    }
}
