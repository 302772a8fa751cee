/*
 * Hosts a single web page screen. launchActivity packs a URL, an optional title and an auth flag
 * into a parcelable extra, and onCreate reads them back to build the presenter through the
 * injected factory. The activity subscribes to presenter events and finishes on Close. It then
 * attaches a freshly inflated view delegate, shows its layout and uses the delegate's toolbar as
 * an action bar with an up button. Up presses go to the fragment router, and subscriptions are
 * cleared in onDestroy.
 */
package tv.twitch.android.core.activities.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import tv.twitch.android.app.core.ThemeManager
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.util.plusAssign
import tv.twitch.android.util.safeSubscribe

@AndroidEntryPoint
class WebViewActivity : Hilt_WebViewActivity() {

    @Inject lateinit var toastUtil: ToastUtil
    @Inject lateinit var accountManager: TwitchAccountManager
    @Inject lateinit var fragmentRouter: IFragmentRouter
    @Inject lateinit var presenterFactory: WebViewActivityPresenter.Factory

    private val disposables = CompositeDisposable()
    private lateinit var presenter: WebViewActivityPresenter
    private var viewDelegate: WebViewActivityViewDelegate? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs first because the presenter is built from the params. A missing extra throws
        // IllegalArgumentException, so onCreate fails before any view exists.
        presenter = presenterFactory.create(parseParamsFromIntent())
        ThemeManager.themeSystemNavigationBars(this)
        // The subscription is made before attach, so a Close pushed while attaching can already
        // reach this handler. That happens, for example, when applying default WebView settings
        // fails.
        disposables += presenter.eventObserver.safeSubscribe { event ->
            when (event) {
                WebViewActivityPresenter.Event.Close -> {
                    finish()
                }
            }
        }
        val viewDelegate = WebViewActivityViewDelegate(layoutInflater, toastUtil)
        presenter.attach(viewDelegate)
        setContentView(viewDelegate.contentView)
        setSupportActionBar(viewDelegate.toolbar)
        supportActionBar?.let {
            it.setHomeButtonEnabled(true)
            it.setDisplayHomeAsUpEnabled(true)
        }
        // The delegate is kept so onCreateOptionsMenu can tint against its toolbar. While it is
        // still null, tinting is skipped.
        this.viewDelegate = viewDelegate
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the event subscription, so no Close can call finish on a destroyed activity.
        disposables.clear()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        viewDelegate?.toolbar?.let {
            ThemeManager.tintMenuItems(this, it, menu, R.color.text_base)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        return if (id == android.R.id.home) {
            // The up arrow either pops the router's back stack or finishes the activity. Returning
            // true marks the item as handled.
            fragmentRouter.popBackStackOrFinishActivity(this)
            true
        } else super.onOptionsItemSelected(item)

    }

    @Throws(java.lang.IllegalArgumentException::class)
    private fun parseParamsFromIntent(): WebViewParams {
        // The extra is rebuilt through WebViewParams.CREATOR. A null result means the activity was
        // started without this extra.
        return intent.getParcelableExtra(WEB_VIEW_PARAMS_EXTRA)
            ?: throw java.lang.IllegalArgumentException("WebViewActivity has been started without WebViewParams extra.")
    }

    companion object {
        private const val WEB_VIEW_PARAMS_EXTRA: String = "web_view_params"

        /**
         * title may be null and is passed as-is to the toolbar. When shouldAuth is true, the
         * presenter adds the account's auth cookie before the page loads.
         */
        fun launchActivity(context: Context, url: String, title: String?, shouldAuth: Boolean) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(WEB_VIEW_PARAMS_EXTRA, WebViewParams(url, title, shouldAuth))
            context.startActivity(intent)
        }
    }
}
