/*
 * Counts portal WebViews that are still reachable, and records them only in debug configs.
 */
package tv.twitch.android.shared.portal

import android.webkit.WebView
import java.util.Collections
import java.util.WeakHashMap
import tv.twitch.android.core.buildconfig.BuildConfigUtil

object DebugPortalsWebViewLeakDetector {
    /**
     * Weak keys let garbage-collected WebViews drop out of the set on their own.
     */
    private val portalWebViews: MutableSet<WebView> = Collections.newSetFromMap(WeakHashMap<WebView, Boolean>())

    fun addPortalWebView(portalWebView: WebView) {
        if (BuildConfigUtil.isDebugConfigEnabled()) {
            portalWebViews.add(portalWebView)
        }
    }

    fun getLivePortalWebViews(): Int {
        return portalWebViews.size
    }
}
