/*
 * Tags the follow button presenter's tracking with screen "browse" and the type's tracking string.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.category

internal suspend fun ExploreCategoryFragment.trackCategoryType(type: CategoryContentType) {
    with(gamesFollowButtonPresenter) {
        screenName = "browse"
        subscreen = type.trackingString
    }
}
