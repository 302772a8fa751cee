/*
 * These are the events the expandable ad page sends through its JavaScript bridge. Only two carry
 * data: the fallback URL and the experiment flag.
 */
package tv.twitch.android.shared.display.ads.expandable

sealed class ExpandableAdWebViewEvent {
    object OnModalOpened : ExpandableAdWebViewEvent()
    data class OnFallbackUrlSet(val url: String) : ExpandableAdWebViewEvent()
    object OnModalReady : ExpandableAdWebViewEvent()
    data class OnInitExperiments(val isExpandableAdExperimentEnabled: Boolean) : ExpandableAdWebViewEvent()
}
