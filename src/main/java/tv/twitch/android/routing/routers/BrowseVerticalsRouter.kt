/*
 * Shows a browse vertical by verticalId, with a nullable categoryId, a title, an item page and a
 * nav tag; play args and extra args are optional.
 */
package tv.twitch.android.routing.routers

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import tv.twitch.android.models.NavTag
import tv.twitch.android.models.analytics.VideoPlayArgBundle

interface BrowseVerticalsRouter {
    fun showBrowseVertical(activity: FragmentActivity, verticalId: String, categoryId: String?, title: String, itemPage: String, navTag: NavTag, videoPlayArgsBundle: VideoPlayArgBundle? = null, args: Bundle? = null)
}
