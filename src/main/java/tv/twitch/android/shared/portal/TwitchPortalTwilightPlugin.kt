/*
 * Registers a Capacitor plugin that prepares a portal web view for the Twilight or Tachyon stack
 * and passes page events to the hosting bridge fragment. The host writes the stack name and
 * initial page-state JSON into the plugin configuration through addPluginConfiguration. load()
 * reads them back, pulls its dependencies from the Hilt singleton component, installs web view
 * settings, cookies and a JavaScript interface holding the initial state, and then announces the
 * plugin to the fragment. Calls from the page check their payload and forward it to the fragment,
 * while native code pushes page-state updates back through pageStateJson.
 */
package tv.twitch.android.shared.portal

import android.app.Application
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import org.json.JSONObject
import tv.twitch.android.app.core.setDefaultSettings
import tv.twitch.android.core.activities.webview.WebViewHelper
import tv.twitch.android.core.buildconfig.IBuildConfig
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.provider.experiments.helpers.ClientVideoAdsRefactorExperiment
import tv.twitch.android.shared.login.components.pub.ILoginManager
import tv.twitch.android.shared.webview.mobileweb.TwitchMobileWebUri
import tv.twitch.android.util.CoreDateUtil

@CapacitorPlugin(name = TwitchPortalTwilightPlugin.PLUGIN_NAME)
class TwitchPortalTwilightPlugin : TwitchBridgeFragmentPlugin() {

    companion object {
        const val PLUGIN_NAME = "TwilightPortals"
        private const val PORTAL_STACK_NAME_KEY = "portalStackName"
        private const val INITIAL_PAGE_STATE_JSON_KEY = "initialPageStateJson"

        /**
         * Writes the stack name and initial JSON under the "TwilightPortals" key of the root,
         * replacing any earlier entry; load() reads the same keys back through config, so the key
         * constants must match on both sides.
         */
        internal fun addPluginConfiguration(
            pluginsConfigurationRoot: JSONObject,
            portalStack: PortalStack,
            initialPageStateJson: String
        ) {
            val pluginConfiguration = JSONObject()
            pluginConfiguration.put(PORTAL_STACK_NAME_KEY, portalStack.name /* Twilight or Tachyon */)
            pluginConfiguration.put(INITIAL_PAGE_STATE_JSON_KEY, initialPageStateJson)

            pluginsConfigurationRoot.put(PLUGIN_NAME, pluginConfiguration)
        }
    }

    // non-lateinit, to allow us to return the field in pageStateJson getter (we need to check load() is called)
    private var loadedPageStateJson: String? = null

    /**
     * Both lateinit fields are assigned only in load(); a plugin method that uses them earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var loginManager: ILoginManager

    private lateinit var coreDateUtil: CoreDateUtil

    /**
     * Reading returns the initial page state captured in load(), not values set later; writing
     * parses the string as a JSON object (JSObject throws JSONException otherwise) and sends it to
     * page listeners as a "pageStateChange" event without storing it.
     */
    var pageStateJson: String
        get() {
            return loadedPageStateJson
                ?: throw IllegalStateException("Plugin hasn't loaded")
        }
        set(value) {
            notifyListeners("pageStateChange", JSObject(value))
        }

    /**
     * Capacitor, not Hilt, creates the plugin, so load() fetches its dependencies from the
     * singleton component through this entry point.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface TwitchPortalTwilightPluginEntryPoint {
        fun getLoginManager(): ILoginManager
        fun getCoreDateUtil(): CoreDateUtil
        fun getApplication(): Application
        fun getBuildConfig(): IBuildConfig
        fun getWebViewHelper(): WebViewHelper
        fun getClientVideoAdsRefactorExperiment(): ClientVideoAdsRefactorExperiment
        fun getTwitchMobileWebUri(): TwitchMobileWebUri
    }

    override fun load() {
        super.load()
        val twilightPortalPlugin = this // useful for scope passing
        val webView = bridge.webView

        val portalStackName = config.getString(PORTAL_STACK_NAME_KEY)
        // A missing name is reported through CrashReporterUtil and falls back to TWILIGHT; an
        // unknown name makes the enum valueOf throw IllegalArgumentException.
        val portalStack = if (portalStackName == null) {
            CrashReporterUtil.throwDebugAndLogProd(R.string.missing_portal_stack_name)
            PortalStack.TWILIGHT
        } else {
            PortalStack.valueOf(portalStackName)
        }

        // Without a configured value, the page starts from an empty JSON object.
        val initialPageStateJson = config.getString(INITIAL_PAGE_STATE_JSON_KEY) ?: "{}"

        val appContext = context.applicationContext
        val entryPoint = EntryPoints.get(appContext, TwitchPortalTwilightPluginEntryPoint::class.java)

        loginManager = entryPoint.getLoginManager()
        coreDateUtil = entryPoint.getCoreDateUtil()

        // The plugin expects the client video ads refactor to be active; when it is not, the
        // cookies-conflict error is reported but loading continues.
        if (!entryPoint.getClientVideoAdsRefactorExperiment().isClientVideoAdsRefactorActive) {
            CrashReporterUtil.throwDebugAndLogProd(R.string.capacitor_cookies_conflict)
        }

        val webViewHelper = entryPoint.getWebViewHelper()
        val twitchMobileWebUri = entryPoint.getTwitchMobileWebUri()

        setDefaultSettings(webView)

        // The exhaustive when picks the cookie set for the stack; these cookies and the auth
        // cookie are both added for the bridge's server URL.
        val cookies = when (portalStack) {
            PortalStack.TWILIGHT -> twitchMobileWebUri.generateTwilightCookies()
            PortalStack.TACHYON -> twitchMobileWebUri.generateTachyonCookies()
        }
        webViewHelper.addCookiesToWebView(bridge.webView, bridge.serverUrl, cookies)

        webViewHelper.addAuthCookie(bridge.webView, bridge.serverUrl)

        val application = entryPoint.getApplication()
        val buildConfig = entryPoint.getBuildConfig()

        // Example: versionName "1.2" and versionCode 42 give appVersion "1.2" and buildID "42", so
        // the build number reaches the page as a string.
        val initialState = JSObject()
        initialState.put("appVersion", buildConfig.versionName)
        initialState.put("buildID", buildConfig.versionCode.toString())
        initialState.put("theme", portalTwilightTheme(application))

        // Stored before the JavaScript interface is attached, so the getter and the page start
        // from the same initial state.
        loadedPageStateJson = initialPageStateJson
        TwilightInitialStateJavascriptInterface(
            initialState.toString(),
            initialPageStateJson
        )
            .addToWebView(webView)

        // Runs last, after cookies and initial state are in place; if no bridge fragment is found,
        // the announcement is skipped.
        getTwitchBridgeFragment()?.twitchPortalTwilightPluginLoading(twilightPortalPlugin)
    }

    /**
     * Re-declared only to carry the annotation that marks it as a bridge method returning nothing;
     * the behaviour comes from the base class.
     */
    @PluginMethod(returnType = PluginMethod.RETURN_NONE)
    override fun addListener(call: PluginCall) {
        super.addListener(call)
    }

    @PluginMethod
    fun reAuthRequired(call: PluginCall) {
        performSyncPluginMethod(call) {
            getTwitchBridgeFragment()?.onReAuthRequired(loginManager)
            return@performSyncPluginMethod PluginCallResolution.Resolved
        }
    }

    @PluginMethod
    fun reportFatalError(call: PluginCall) {
        performSyncPluginMethod(call) {
            // The error object is optional; a call without data passes null to the fragment.
            val error = it.data?.getJSObject("error")
            getTwitchBridgeFragment()?.onReportFatalError(error)
            return@performSyncPluginMethod PluginCallResolution.Resolved
        }
    }

    @PluginMethod
    fun reportInteractive(call: PluginCall) {
        performSyncPluginMethod(call) {
            val fetchTimeString = it.data?.getString("fetchTime")
            val startTimeString = it.data?.getString("startTime")
            val interactiveTimeString = it.data?.getString("interactiveTime")

            // Fields are checked in order, so the first missing one names the rejection; for
            // example, a payload with only fetchTime is rejected for startTime.
            if (fetchTimeString == null) {
                return@performSyncPluginMethod PluginCallResolution.Rejection("Missing required `fetchTime` field, or it is not a string: ${it.data}")
            }
            if (startTimeString == null) {
                return@performSyncPluginMethod PluginCallResolution.Rejection("Missing required `startTime` field, or it is not a string: ${it.data}")
            }
            if (interactiveTimeString == null) {
                return@performSyncPluginMethod PluginCallResolution.Rejection("Missing required `interactiveTime` field, or it is not a string: ${it.data}")
            }
            // runCatching turns a parse failure into a rejection that quotes the bad string,
            // instead of letting the exception escape the bridge call.
            val fetchTime = runCatching { coreDateUtil.parseISO8601FormatDateString(fetchTimeString) }.getOrElse {
                return@performSyncPluginMethod PluginCallResolution.Rejection("Parsing `fetchTime` failed: $fetchTimeString")
            }
            val startTime = runCatching { coreDateUtil.parseISO8601FormatDateString(startTimeString) }.getOrElse {
                return@performSyncPluginMethod PluginCallResolution.Rejection("Parsing `startTime` failed: $startTimeString")
            }
            val interactiveTime = runCatching { coreDateUtil.parseISO8601FormatDateString(interactiveTimeString) }.getOrElse {
                return@performSyncPluginMethod PluginCallResolution.Rejection("Parsing `interactiveTime` failed: $interactiveTimeString")
            }

            getTwitchBridgeFragment()?.onReportInteractive(fetchTime, startTime, interactiveTime)
            return@performSyncPluginMethod PluginCallResolution.Resolved
        }
    }

    /**
     * Made public so code outside the plugin can send events to page listeners.
     */
    public override fun notifyListeners(eventName: String, data: JSObject) {
        super.notifyListeners(eventName, data)
    }
}
