package tv.twitch.android.catalog.tracker

import javax.inject.Inject

import tv.twitch.android.shared.analytics.PageViewTracker

class CatalogTracker @Inject constructor(private val pageViewTracker: PageViewTracker) {

    /**
     * Tracks a page view when the user opens the Component Catalog
     */
    fun trackCatalogPageView(fromPage: String? = null){
        // A null fromPage is passed on unchanged as the sub screen when the caller gives none.
        pageViewTracker.pageView(location = "core_ui_catalog", subScreen = fromPage)
    }

    companion object
}
