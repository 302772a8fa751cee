package tv.twitch.android.feature.viewer.landing.explore.explorelist

import java.io.Serializable

/**
 * A tab of an explore page (the browse page's or a category's), named in tracking by its
 * tracking string; passed in a screen's arguments as "contentType".
 */
interface ExploreContentType : Serializable {
    val trackingString: String
}
