/*
 * Opens browse in three ways: showBrowse with typed, mostly optional arguments, or
 * deeplinkToBrowse and addBrowseIfEmpty with a raw Bundle.
 */
package tv.twitch.android.routing.routers

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import tv.twitch.android.models.NavTag
import tv.twitch.android.models.analytics.VideoPlayArgBundle
import tv.twitch.android.models.browse.FilterableContentType
import tv.twitch.android.models.tags.Tag

interface BrowseRouter {
    /**
     * startingContentType is nullable; the curated tag, nav tag and play-args bundle default to
     * null.
     */
    fun showBrowse(activity: FragmentActivity, startingContentType: FilterableContentType?, curatedTag: Tag? = null, navTag: NavTag? = null, videoPlayArgsBundle: VideoPlayArgBundle? = null)

    fun deeplinkToBrowse(activity: FragmentActivity, args: Bundle)

    fun addBrowseIfEmpty(activity: FragmentActivity, args: Bundle)
}
