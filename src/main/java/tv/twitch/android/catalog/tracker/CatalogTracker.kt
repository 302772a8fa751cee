package tv.twitch.android.catalog.tracker

import javax.inject.Inject

import tv.twitch.android.shared.analytics.PageViewTracker

class CatalogTracker @Inject constructor(private val pageViewTracker: PageViewTracker) {

    /**
     * Tracks a page view when the user opens the Component Catalog
     */
    fun trackCatalogPageView(fromPage: String? = null){
        // A null fromPage is passed on unchanged as the referring page when the caller gives none.
        pageViewTracker.pageView(page = "core_ui_catalog", referringPage = fromPage)
    }

    companion object
}
