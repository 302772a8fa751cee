/*
 * Hosts a Capacitor web view for a portal page and turns what happens in it into events pushed to
 * a view model owned by the parent fragment. load reads the URL, stack ordinal and initial page
 * state from the arguments, registers three plugins with their configuration, then lets the base
 * class build the bridge. While the bridge is built, the plugins call back into this fragment,
 * which forwards them to the listener of the TwitchPortalContainer found above its view, and
 * installs a web view client that reports to an inner listener. Page calls and listener callbacks
 * each become a TwitchBridgeFragmentEvent that holds the fragment only through a weak reference.
 * onDestroyView disables the listener, so later web view callbacks push nothing.
 */
package tv.twitch.android.shared.portal

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.ViewParent
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import androidx.fragment.app.viewModels

import com.getcapacitor.Bridge
import com.getcapacitor.BridgeFragment
import com.getcapacitor.CapConfig

import java.lang.ref.WeakReference
import java.util.Date

import org.json.JSONObject

import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.shared.login.components.pub.ILoginManager

class TwitchBridgeFragment : BridgeFragment() {
    /**
     * Scoped to the parent fragment, so requireParentFragment throws if this fragment is not
     * nested in another fragment, and fragments under the same parent share one instance.
     */
    private val viewModel by viewModels<TwitchBridgeFragmentViewModel>(ownerProducer = { requireParentFragment() })

    /**
     * Assigned in load only when a url argument exists; twitchBridgeWebViewClientPluginLoading
     * reads it with !!, so that callback must not run before load has set it.
     */
    private var twitchBridgeFragmentWebViewClientListener: TwitchBridgeFragmentWebViewClientListener? = null

    /**
     * Reads and writes go straight to the Twilight plugin held by the bridge, so they only work
     * once load has built the bridge.
     */
    var pageStateJson: String
        get() = bridge.requireTypedPlugin(TwitchPortalTwilightPlugin::class.java).pageStateJson
        set(value) {
            bridge.requireTypedPlugin(TwitchPortalTwilightPlugin::class.java).pageStateJson = value
        }

    override fun onDestroyView() {
        // Disabling first means web view callbacks that arrive during or after teardown are
        // dropped instead of reaching the view model.
        twitchBridgeFragmentWebViewClientListener?.disable()
        super.onDestroyView()
    }

    override fun load(savedInstanceState: Bundle?) {
        (arguments?.getString("url"))
            ?.let { portalLoadAttemptUrl ->
                addPlugin(TwitchPortalTwilightPlugin::class.java)
                addPlugin(TwitchBridgeWebViewClientPlugin::class.java)
                addPlugin(TwitchPortalsPlugin::class.java)

                // A missing key falls back to the TWILIGHT ordinal; an ordinal outside
                // PortalStack.entries makes the lookup below throw.
                val portalStackOrdinal = arguments?.getInt(
                    "portalStackOrdinal",
                    PortalStack.TWILIGHT.ordinal,
                ) ?: PortalStack.TWILIGHT.ordinal
                val stack = PortalStack.entries[portalStackOrdinal]

                // A missing page state becomes an empty JSON object.
                val initialPageStateJson: String = arguments?.getString(
                    "initialPageStateJson",
                ) ?: "{}"

                // Each plugin's helper adds its own entry to this one object, which becomes the
                // plugins section of the Capacitor config.
                val pluginsConfiguration = JSONObject()

                TwitchPortalTwilightPlugin.addPluginConfiguration(
                    pluginsConfiguration,
                    stack,
                    initialPageStateJson,
                )
                TwitchBridgeWebViewClientPlugin.addPluginConfiguration(pluginsConfiguration)
                TwitchPortalsPlugin.addPluginConfiguration(pluginsConfiguration)

                setConfig(
                    CapConfig.Builder(context)
                        .setServerUrl(portalLoadAttemptUrl)
                        .setPluginsConfiguration(pluginsConfiguration)
                        .create()
                )

                // Needs the fragment's view to sit inside a TwitchPortalContainer, otherwise
                // getRequiredTwitchPortalContainer throws.
                getRequiredTwitchPortalContainer().listener
                    ?.twitchBridgeFragmentLoading(this)

                // Must exist before the web view client plugin reaches
                // twitchBridgeWebViewClientPluginLoading, which dereferences it with !!.
                twitchBridgeFragmentWebViewClientListener =
                    TwitchBridgeFragmentWebViewClientListener(
                        this,
                        portalLoadAttemptUrl,
                    )
            } ?: run {
            // Without a url, no plugins or config are set; debug builds throw here, while
            // production logs and still goes on to super.load.
            CrashReporterUtil.throwDebugAndLogProd(R.string.portal_fragment_url_missing)
        }

        // The base class builds the bridge and web view from whatever config was set above.
        super.load(savedInstanceState)

        if (BuildConfigUtil.isDebugConfigEnabled()) {
            // Debug builds only; the !! assumes super.load produced both a bridge and a web view.
            DebugPortalsWebViewLeakDetector.addPortalWebView(bridge!!.webView!!)
        }
    }

    fun twitchBridgeWebViewClientPluginLoading(
        twitchBridgeWebViewClientPlugin: TwitchBridgeWebViewClientPlugin,
        bridge: Bridge,
    ) {
        // Replaces the bridge's web view client so page load, error and render process callbacks
        // reach the listener created in load.
        bridge.webViewClient = TwitchBridgeWebViewClient(
            bridge,
            twitchBridgeFragmentWebViewClientListener!!,
        )
        getRequiredTwitchPortalContainer().listener
            ?.twitchBridgeWebViewClientPluginLoading(twitchBridgeWebViewClientPlugin)
    }

    fun twitchPortalTwilightPluginLoading(
        twitchPortalTwilightPlugin: TwitchPortalTwilightPlugin,
    ) {
        getRequiredTwitchPortalContainer().listener
            ?.twitchPortalTwilightPluginLoading(twitchPortalTwilightPlugin)
    }

    internal fun twitchPortalsPluginLoading(
        twitchPortalsPlugin: TwitchPortalsPlugin,
    ) {
        getRequiredTwitchPortalContainer().listener
            ?.twitchPortalsPluginLoading(twitchPortalsPlugin)
    }

    fun onClose(
        data: JSONObject?,
    ) {
        // Each page call is wrapped with a weak reference, so the view model never holds the
        // fragment strongly and may find it already gone.
        viewModel.pushEvent(
            TwitchBridgeFragmentEvent.ReceivedTwilightBridgeCall(
                WeakReference(this),
                TwilightBridgeCall.Close(data),
            ),
        )
    }

    fun onDispatchEvent(
        eventName: String,
        data: JSONObject?,
    ) {
        viewModel.pushEvent(
            TwitchBridgeFragmentEvent.ReceivedTwilightBridgeCall(
                WeakReference(this),
                TwilightBridgeCall.DispatchEvent(eventName, data),
            ),
        )
    }

    fun onOpenLink(uri: Uri) {
        val weakSelf = WeakReference(this)

        // The ACTION_VIEW intent is only built here, not started; whoever consumes the event
        // decides whether to launch it.
        viewModel.pushEvent(
            TwitchBridgeFragmentEvent.ReceivedTwilightBridgeCall(
                weakSelf,
                TwilightBridgeCall.OpenLink(
                    Intent(Intent.ACTION_VIEW).also { it.data = uri },
                    uri,
                ),
            ),
        )
    }

    fun onReAuthRequired(loginManager: ILoginManager) {
        // Re-auth and fatal error reports use the internal call type, keeping them apart from
        // calls the page makes on its own behalf.
        viewModel.pushEvent(
            TwitchBridgeFragmentEvent.ReceivedInternalTwilightBridgeCall(
                WeakReference(this),
                InternalTwilightBridgeCall.ReAuthRequired(loginManager),
            ),
        )
    }

    fun onReportInteractive(
        fetchDate: Date,
        navigationStartDate: Date,
        interactiveDate: Date,
    ) {
        // Dropped silently when the bridge or web view is missing, or when the listener is absent
        // or disabled.
        bridge?.webView?.let { webView ->
            twitchBridgeFragmentWebViewClientListener?.twilightInteractive(
                webView,
                twilightFetchDate = fetchDate,
                twilightNavigationStartDate = navigationStartDate,
                twilightInteractiveDate = interactiveDate,
            )
        }
    }

    fun onReportFatalError(
        errorMessage: JSONObject?,
    ) {
        viewModel.pushEvent(
            TwitchBridgeFragmentEvent.ReceivedInternalTwilightBridgeCall(
                WeakReference(this),
                InternalTwilightBridgeCall.ReportFatalError(errorMessage),
            ),
        )
    }

    // Walks up the view hierarchy from this fragment's view to find the hosting container.
    private fun getRequiredTwitchPortalContainer(): TwitchPortalContainer {
        val rootView = view
        if (rootView is TwitchPortalContainer) {
            return rootView
        }
        // Before onViewCreated there is no view to search from, so this is an error rather than a
        // null result.
        if (rootView == null) {
            error("Called before Fragment.onViewCreated")
        }
        // Climbs parent by parent, so the nearest TwitchPortalContainer ancestor wins.
        var parent: ViewParent? = rootView.parent
        while (parent != null) {
            if (parent is TwitchPortalContainer) {
                return parent
            }
            parent = parent.parent
        }
        error("Couldn't find parent TwitchPortalContainer for RxMVPPortalView")
    }

    /**
     * Turns web view client callbacks into PortalWebViewEvent values, each tagged with the URL
     * that load tried, so a handler can match events to a load attempt.
     */
    internal class TwitchBridgeFragmentWebViewClientListener(
        twitchBridgeFragment: TwitchBridgeFragment,
        val portalLoadAttemptUrl: String,
    ) : TwitchBridgeWebViewClientListener {
        /**
         * Weak so the web view client, which holds this listener, does not keep a destroyed
         * fragment alive.
         */
        private val twitchBridgeFragmentWeakReference: WeakReference<TwitchBridgeFragment> =
            WeakReference(twitchBridgeFragment)

        /**
         * One-way switch: disable sets it false and nothing sets it back.
         */
        private var enabled: Boolean = true

        override fun onPageLoaded(view: WebView, url: String?) {
            pushEventIfEnabled {
                PortalWebViewEvent.OnPageLoaded(
                    view,
                    url,
                    portalLoadAttemptUrl,
                )
            }
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest?,
            error: WebResourceError?,
        ) {
            pushEventIfEnabled {
                PortalWebViewEvent.Failure.OnReceivedError(
                    view,
                    request,
                    error,
                    portalLoadAttemptUrl,
                )
            }
        }

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            pushEventIfEnabled {
                PortalWebViewEvent.OnPageStarted(
                    view,
                    url,
                    favicon,
                    portalLoadAttemptUrl,
                )
            }
        }

        override fun onReceivedHttpError(
            view: WebView,
            request: WebResourceRequest?,
            response: WebResourceResponse?,
        ) {
            pushEventIfEnabled {
                PortalWebViewEvent.Failure.OnReceivedHttpError(
                    view,
                    request,
                    response,
                    portalLoadAttemptUrl,
                )
            }
        }

        override fun onRenderProcessGone(
            view: WebView,
            detail: RenderProcessGoneDetail?,
        ) {
            pushEventIfEnabled {
                PortalWebViewEvent.Failure.OnRenderProcessGone(
                    view,
                    detail,
                    portalLoadAttemptUrl,
                )
            }
        }

        fun disable() {
            enabled = false
        }

        /**
         * Called from onReportInteractive with the three timing dates the page reported, passed
         * through unchanged.
         */
        fun twilightInteractive(
            view: WebView,
            twilightFetchDate: Date,
            twilightNavigationStartDate: Date,
            twilightInteractiveDate: Date,
        ) {
            pushEventIfEnabled {
                PortalWebViewEvent.OnTwilightInteractive(
                    view,
                    twilightFetchDate,
                    twilightNavigationStartDate,
                    twilightInteractiveDate,
                    portalLoadAttemptUrl,
                )
            }
        }

        private fun pushEventIfEnabled(function: () -> PortalWebViewEvent) {
            // The event factory runs only when the fragment is still reachable and the listener is
            // enabled, so no event object is built for a dropped callback.
            twitchBridgeFragmentWeakReference.get()
                ?.takeIf { enabled }
                ?.viewModel
                ?.pushEvent(
                    TwitchBridgeFragmentEvent.ReceivedPortalWebViewEvent(
                        twitchBridgeFragmentWeakReference,
                        function(),
                    ),
                )
        }
    }

    companion object
}

/**
 * A bridge fragment that loads [urlString] on [portalStack] with the page state it starts from;
 * the arguments are the ones [TwitchBridgeFragment.load] reads.
 */
fun newTwitchBridgeFragment(
    urlString: String,
    portalStack: PortalStack,
    initialPageState: String,
): TwitchBridgeFragment = TwitchBridgeFragment().apply {
    // The keys must match the ones load reads; the stack is stored as its ordinal and mapped back
    // through PortalStack.entries.
    arguments = Bundle().apply {
        putString("url", urlString)
        putInt("portalStackOrdinal", portalStack.ordinal)
        putString("initialPageStateJson", initialPageState)
    }
}
