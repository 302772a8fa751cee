/*
 * Lists the fixed set of panel kinds as singleton objects, so a when over them can be exhaustive.
 */
package tv.twitch.android.shared.creator.home.feed.data

sealed class CreatorHomeFeedPanelType {
    object Actions : CreatorHomeFeedPanelType()
    object Community : CreatorHomeFeedPanelType()
    object Features : CreatorHomeFeedPanelType()
    object Hero : CreatorHomeFeedPanelType()
    object Insights : CreatorHomeFeedPanelType()
    object Shortcuts : CreatorHomeFeedPanelType()
    object Tips : CreatorHomeFeedPanelType()
    /**
     * Unknown sits alongside the named kinds, so an exhaustive when must handle it too.
     */
    object Unknown : CreatorHomeFeedPanelType()
}
