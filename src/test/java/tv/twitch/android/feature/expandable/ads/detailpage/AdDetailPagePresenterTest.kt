/*
 * Drives the ad detail page presenter through attach, activation and showHtml with a real view
 * delegate, then sends the web view's modal-ready event. It checks that the HTML went into the web
 * view. It also checks that the ready event makes the page visible without loading it again.
 * Dependencies this path leaves alone are an instance built without a constructor, a proxy router
 * that returns null, and a back-press manager that does nothing.
 */
package tv.twitch.android.feature.expandable.ads.detailpage

import android.view.View
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sun.misc.Unsafe
import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.activities.backpress.BackPressScope
import tv.twitch.android.core.mvp.lifecycle.LifecycleAware
import tv.twitch.android.feature.expandable.ads.R
import tv.twitch.android.routing.routers.MainActivityRouter
import tv.twitch.android.shared.display.ads.DisplayAdViewDelegate

/**
 * The ad detail page as its fragment joins it: the presenter with the page's view, shown the ad's
 * HTML as the fragment starts.
 */
@RunWith(RobolectricTestRunner::class)
class AdDetailPagePresenterTest {
    /**
     * allocateInstance creates the object without running any constructor, leaving every field at
     * its default. It only works while the presenter does not use that dependency along this path.
     */
    private inline fun <reified T> unused(): T = Unsafe::class.java.getDeclaredField("theUnsafe")
        .apply { isAccessible = true }.let { (it.get(null) as Unsafe).allocateInstance(T::class.java) as T }

    /**
     * The back-press manager ignores every registration and always reports no active callbacks.
     */
    private val backPressManager = object : BackPressManager {
        override fun enableBackPressFor(lifecycleAware: LifecycleAware, onBackPress: () -> Unit) = Unit
        override fun disableBackPressFor(lifecycleAware: LifecycleAware) = Unit
        override fun registerScope(lifecycleAware: LifecycleAware, scope: BackPressScope, scopeEnabledFlowable: Flowable<Boolean>) = Unit
        override fun hasActiveCallbacks() = false
    }

    @Test
    fun theModalBecomingReadyShowsThePageWithoutLoadingItAgain() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val mainActivityRouter = Proxy.newProxyInstance(MainActivityRouter::class.java.classLoader, arrayOf(MainActivityRouter::class.java)) { _, _, _ -> null } as MainActivityRouter
        val presenter = AdDetailPagePresenter(unused(), activity, mainActivityRouter, backPressManager)
        val viewDelegate = AdDetailPageViewDelegate(activity)
        // The order mirrors the fragment: attach the view, become active, then show the HTML.
        presenter.attachViewDelegate(viewDelegate)
        presenter.onActive()
        presenter.showHtml("<p>An ad</p>")
        val webView = viewDelegate.contentView.findViewById<WebView>(R.id.expandable_ad_webview)
        // Robolectric's shadow records the last loadDataWithBaseURL call. Keeping that record lets
        // the final check compare by identity.
        val loaded = shadowOf(webView).lastLoadDataWithBaseURL
        assertEquals("<p>An ad</p>", loaded?.data)

        // The event is pushed into the delegate's web-view dispatcher, the way the web view itself
        // would send it.
        viewDelegate.webViewEventDispatcher.pushEvent(DisplayAdViewDelegate.ViewEvent.OnModalReady)

        assertEquals(View.VISIBLE, viewDelegate.contentView.visibility)
        // assertSame fails if the ready event caused any new load, even one with identical HTML.
        assertSame("The page was loaded again", loaded, shadowOf(webView).lastLoadDataWithBaseURL)
    }
}
