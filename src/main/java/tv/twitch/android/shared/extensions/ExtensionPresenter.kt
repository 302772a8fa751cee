/*
 * Hosts a third-party extension inside a WebView and connects it to native UI. The presenter loads
 * a bundled HTML container page. When the page finishes loading, it starts the page's Bridge
 * script with locale, auth and extension identifiers. The page then calls back through
 * ExtensionJsInterface to ask for follow, bits and identity-share dialogs, to report link state
 * and to track events, and each dialog answer goes back as a Bridge callback carrying the request
 * id. After the extension reports it has loaded, the presenter follows its own active state and,
 * while active, streams static context and video stats into the page.
 */
package tv.twitch.android.shared.extensions

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.HashMap
import java.util.Locale
import javax.inject.Inject
import tv.twitch.android.core.buildconfig.IBuildConfig
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.extensions.ExtensionViewModel
import tv.twitch.android.models.extensions.FollowModalRequestModel
import tv.twitch.android.models.extensions.UseBitsModalRequestModel
import tv.twitch.android.routing.routers.DialogRouter
import tv.twitch.android.routing.routers.WebViewDialogRouter
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.player.models.VideoStats
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger
import tv.twitch.android.util.addTo
import tv.twitch.android.util.ToastUtil

/**
 * Owns the WebView's clients and JS interface for its whole life: they are attached in init and
 * detached in onDestroy.
 */
class ExtensionPresenter(
    private val activity: FragmentActivity,
    val viewDelegate: ExtensionViewDelegate,
    private val staticContextObservable: Observable<ExtensionStaticContext>,
    private val videoStatsObservable: Observable<VideoStats>,
    private val extensionUseBitsDialogPresenter: ExtensionUseBitsDialogPresenter,
    private val tracker: AnalyticsTracker,
    val gson: Gson,
    private val locale: Locale,
    private val extensionMode: String,
    private val htmlReaderFactory: HtmlReader,
    private val toastUtil: ToastUtil,
    private val dialogRouter: DialogRouter,
    private val webViewDialogRouter: WebViewDialogRouter
) : BasePresenter() {

    /**
     * Set by the first load call only; later calls are ignored, so one presenter shows one
     * extension. Read by the page-finished callback, link handling and dialog titles.
     */
    internal var extensionViewModel: ExtensionViewModel? = null
        private set
    /**
     * Null until the page reports link state through onIdentityLinked. Null is treated as not
     * linked by toggleGrantAccess and the share dialog, and it suppresses the link toasts.
     */
    var hasLinkedIdentity: Boolean? = null
        private set

    /**
     * Read from assets on the first loadExtension only, so a presenter that never loads never
     * opens the file.
     */
    private val htmlPageAsString by lazy {
        htmlReaderFactory.readHtmlFileAsString(activity)
    }

    /**
     * Holds only the context subscriptions, apart from the base presenter's disposables, so they
     * can be cleared on hide while the visibility subscription keeps running.
     */
    private val contextDisposables = CompositeDisposable()

    private val jsInterface = ExtensionJsInterface(object : ExtensionJsInterface.JsCallbacks {
        override fun onFollowRequestModal(requestId: Int, jsonRawData: String) {
            // Malformed JSON yields null, and the request is dropped with no callback sent to the
            // page.
            val requestModel = try {
                gson.fromJson(jsonRawData, FollowModalRequestModel::class.java)
            } catch (e: Exception) {
                null
            }
            requestModel?.let {
                // Dialogs are shown only while the presenter is active; otherwise the request gets
                // no answer.
                if (isActive) {
                    // If the channel is already followed, a notice is shown and its confirm button
                    // reports didFollow false.
                    if (it.options?.isFollowing == true) {
                        it.options?.let { options ->
                            dialogRouter.showNoticeDialog(activity, true, activity.getString(
                                    R.string.extensions_already_following, options.channel), activity.getString(R.string.ok_confirmation)) { _, _ ->
                                viewDelegate.executeJavascript("Bridge.InvokeFollowRequestCallback($requestId, {didFollow: false, notifications: false});")
                            }
                        }
                    } else {
                        // Follow answers didFollow true and cancel answers false; notifications is
                        // false in all three answers from this method.
                        dialogRouter.showAlertDialog(activity, true,
                            activity.getString(R.string.extensions_confirm_follow_title),
                            activity.getString(R.string.extensions_confirm_follow_body, requestModel.options?.channel),
                            activity.getString(R.string.follow),
                            activity.getString(R.string.cancel),
                            { _, _ ->
                                viewDelegate.executeJavascript("Bridge.InvokeFollowRequestCallback($requestId, {didFollow: true, notifications: false});")
                            },
                            { _, _ ->
                                viewDelegate.executeJavascript("Bridge.InvokeFollowRequestCallback($requestId, {didFollow: false, notifications: false});")
                            })
                    }
                }
            }
        }

        // The parsed request goes to the bits dialog presenter with a callback that serializes its
        // confirmation model with Gson into the Bridge callback for requestId.
        override fun onUseBitsRequestModal(requestId: Int, jsonRawData: String) {
            try {
                gson.fromJson(jsonRawData, UseBitsModalRequestModel::class.java)?.let {
                    extensionUseBitsDialogPresenter.handleShowUserBitsDialogRequest(it) { confirmationModel ->
                        viewDelegate.executeJavascript("Bridge.InvokeUseBitsRequestCallback($requestId, " + gson.toJson(confirmationModel) + ");")
                    }
                }
            } catch (e: Exception) {
                // Parse failures are logged with the raw JSON, and the page gets no answer.
                Logger.e("Error parsing UseBitsModalRequestModel: $jsonRawData")
            }
        }

        // The current link state picks the dialog: true offers revoke, and false or null offers
        // grant. The title's extension name is null if no model is loaded.
        override fun onIdShareRequestModal() {
            if (isActive) {
                if (hasLinkedIdentity == true) {
                    dialogRouter.showAlertDialog(activity, true,
                        activity.getString(R.string.extensions_revoke_id_access_title, extensionViewModel?.extension?.name),
                        activity.getString(R.string.extensions_id_access_body),
                        activity.getString(R.string.extensions_revoke_permissions),
                        activity.getString(R.string.cancel),
                        { _, _ -> unlinkUser() },
                        null)
                } else {
                    dialogRouter.showAlertDialog(activity, true,
                        activity.getString(R.string.extensions_grant_id_access_title, extensionViewModel?.extension?.name),
                        activity.getString(R.string.extensions_id_access_body),
                        activity.getString(R.string.extensions_grant_permissions),
                        activity.getString(R.string.cancel),
                        { _, _ -> linkUser() },
                        null)
                }
            }
        }

        // Toasts only on an observed change. For example, false then true shows the linked toast,
        // and true then false shows the unlinked toast; the first report after null shows nothing.
        // isLinkStateKnown is not consulted.
        override fun onIdentityLinked(isLinked: Boolean, isLinkStateKnown: Boolean) {
            if (hasLinkedIdentity == false && isLinked) {
                toastUtil.showToast(activity.getString(R.string.extensions_user_id_linked))
            } else if (hasLinkedIdentity == true && !isLinked) {
                toastUtil.showToast(activity.getString(R.string.extensions_user_id_unlinked))
            }
            hasLinkedIdentity = isLinked
        }

        // Ends the spinner started by loadExtension and begins relaying visibility; context is
        // pushed to the page only after this point.
        override fun onExtensionLoaded() {
            viewDelegate.setProgressVisibility(false)
            registerVisibilityObserver()
        }

        // Properties arrive as a JSON object string. Anything that does not become a map is
        // dropped, and parse errors are logged instead of thrown.
        override fun onTrackEvent(eventName: String, properties: String) {
            try {
                (gson.fromJson(properties, HashMap::class.java) as? Map<String, Any?>)?.let {
                    tracker.trackEvent(eventName, it)
                }
            } catch (e: Exception) {
                Logger.e(LogTag.EXTENSION_PRESENTER, "Error tracking extension event", e)
            }
        }

        override fun onShowUseBitsSuccess(bits: Int) {
            viewDelegate.showUseBitsSuccess(bits)
        }
    })

    /**
     * Logs page console output and turns new-window requests into external link handling.
     */
    private val webChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onConsoleMessage(message: ConsoleMessage?): Boolean {
            Logger.v(LogTag.EXTENSION_PRESENTER, "JS CONSOLE MSG - " + message?.message() + " - line : " + message?.lineNumber() + " in " + message?.sourceId())
            // Returning true marks the console message as handled by this client.
            return true
        }

        // For an image wrapped in a link, the anchor's href is requested into a message and read
        // from its data under the url key. For any other hit, the hit-test extra is used as the
        // URL. Both go through handleExternalLink.
        override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
            if (view != null && view.hitTestResult?.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                val message = Handler(Looper.getMainLooper()).obtainMessage()
                view.requestFocusNodeHref(message)
                message.data.getString("url")?.let { handleExternalLink(it) }
                return true
            }

            view?.hitTestResult?.extra?.let {
                handleExternalLink(it)
            }

            // Returning false tells the WebView that no new window will be created, so the link is
            // only reached through handleExternalLink.
            return false
        }
    }

    private val webViewClient: WebViewClient = object : WebViewClient() {

        // Once the container page finishes, boots the extension by passing mode, locale language
        // and country, auth token, user id, channel id, extension id and version as quoted string
        // arguments. Nothing is sent if no model is set.
        override fun onPageFinished(view: WebView?, url: String?) {
            extensionViewModel?.let { model ->
                viewDelegate.executeJavascript("Bridge.LoadMobileExtension(\"" + extensionMode + "\", \"" + locale.language +
                        "\", \"" + locale.country + "\", \"" + model.authToken + "\", \"" + model.userId + "\", \"" + model.channelId +
                        "\", \"" + model.extension.id + "\", \"" + model.extension.version + "\");")
            }
        }

        // Every non-null URL is intercepted and handed to handleExternalLink, so such navigations
        // never replace the container; only a null URL is left to the WebView.
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            url?.let {
                handleExternalLink(url)
                return true
            }
            return false
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {}
    }

    /**
     * Wiring happens at construction, before load, so the interface and clients are in place for
     * the first page.
     */
    init {
        viewDelegate.addJavascriptInterface(jsInterface)
        viewDelegate.setWebClients(webViewClient, webChromeClient)
    }

    /**
     * Detaches the interface before destroying the WebView, so the page can no longer call into
     * this presenter.
     */
    override fun onDestroy() {
        super.onDestroy()

        viewDelegate.removeJavascriptInterface(jsInterface)
        viewDelegate.destroyWebView()
    }

    /**
     * Released extensions load right away. Others first show a confirmation view: accepting hides
     * it and loads, and the other action opens a help article in the in-app web dialog while
     * active.
     */
    fun load(extensionViewModel: ExtensionViewModel) {
        if (this.extensionViewModel == null) {
            this.extensionViewModel = extensionViewModel
            if (extensionViewModel.extension.isReleasedExtension) {
                loadExtension()
            } else {
                viewDelegate.showConfirmAccessView(
                        {
                            viewDelegate.hideConfirmAccessView()
                            loadExtension()
                        }, {
                    if (isActive) {
                        webViewDialogRouter.handleViewUrlIntent(
                            activity,
                            "https://help.twitch.tv/customer/portal/articles/2861187-how-to-use-extensions"
                        )
                    }
                })
            }
        }
    }

    /**
     * Allowlisted extensions open the URL in an outside app through ACTION_VIEW, with no active
     * check. Any other extension gets the in-app web view dialog titled with its name, and only
     * while active.
     */
    private fun handleExternalLink(url: String) {
        if (isExtensionWhitelistedForExternalLinkHandling()) {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(url)
            activity.startActivity(intent)
        } else if (isActive) {
            val name = extensionViewModel?.extension?.name
            webViewDialogRouter.handleViewUrlIntent(activity, url, name)
        }
    }

    /**
     * A null id, meaning no model is loaded, is not in the set, so this returns false.
     */
    private fun isExtensionWhitelistedForExternalLinkHandling(): Boolean {
        val id = extensionViewModel?.extension?.id
        return whitelistedExtensionIdsForExternalLinks.contains(id)
    }

    /**
     * The container HTML is loaded under a fixed base URL, which sets the page's origin; the
     * spinner stays until onExtensionLoaded.
     */
    private fun loadExtension() {
        viewDelegate.setProgressVisibility(true)
        viewDelegate.loadWebView("https://localhost.twitch.tv", htmlPageAsString)
    }

    /**
     * Null link state counts as unlinked, so the first toggle links.
     */
    fun toggleGrantAccess() {
        if (hasLinkedIdentity == true) {
            unlinkUser()
        } else {
            linkUser()
        }
    }

    private fun linkUser() {
        viewDelegate.executeJavascript("Bridge.LinkUser();")
    }

    private fun unlinkUser() {
        viewDelegate.executeJavascript("Bridge.UnlinkUser();")
    }

    /**
     * Relays active-state changes to the page and starts or stops context streaming to match.
     * distinctUntilChanged turns true, true, false into one SetVisible(true) and one
     * SetVisible(false).
     */
    private fun registerVisibilityObserver() {
        addDisposable(onActiveObserver().distinctUntilChanged()
            .subscribe { visible ->
                viewDelegate.executeJavascript("Bridge.SetVisible($visible);")
                // Repeated true values are filtered out upstream, so context subscriptions are not
                // doubled.
                if (visible == true) {
                    registerContextObservers()
                } else if (visible == false) {
                    unregisterContextObservers()
                }
            })
    }

    /**
     * Both streams post to the same PostContext call, each object serialized with Gson. Their
     * subscriptions stay in contextDisposables until the next hide.
     */
    private fun registerContextObservers() {
        staticContextObservable
            .subscribe { context -> viewDelegate.executeJavascript("Bridge.PostContext(${gson.toJson(context)});") }
            .addTo(contextDisposables)

        videoStatsObservable
            .subscribe { context -> viewDelegate.executeJavascript("Bridge.PostContext(${gson.toJson(context)});") }
            .addTo(contextDisposables)
    }

    /**
     * clear disposes the current subscriptions but leaves the container usable for the next show,
     * unlike dispose.
     */
    private fun unregisterContextObservers() {
        contextDisposables.clear()
    }

    /**
     * Builds the container page from the bundled asset, inserting a coordinator script URL derived
     * from the app version.
     */
    class HtmlReader @Inject constructor(buildConfig: IBuildConfig) {

        /**
         * Build-type suffixes are stripped so all variants of one version share a path; for
         * example, 9.1.0_BETA becomes 9.1.0.
         */
        private val versionName = buildConfig
                .versionName
                .replace("_DEBUG", "")
                .replace("_QA", "")
                .replace("_ALPHA", "")
                .replace("_BETA", "")
        /**
         * Versioned script location; the version segment is the stripped versionName above.
         */
        private val BASE_COORDINATOR_URL = "https://coordinator.ext-twitch.tv/android/" + versionName + "/extension-coordinator.umd.js"

        /**
         * Reads the whole asset as UTF-8, closes the reader through use, and replaces every
         * %%extension_coordinator_lib_url%% placeholder. A missing asset makes open throw.
         */
        fun readHtmlFileAsString(activity: FragmentActivity): String {
            val extensionHtmlInputStream = activity.assets.open("extension_container.html")
            val bufferedReader = BufferedReader(InputStreamReader(extensionHtmlInputStream, Charsets.UTF_8))

            return bufferedReader.use { reader ->
                val htmlString = reader.readText()
                htmlString.replace("%%extension_coordinator_lib_url%%", BASE_COORDINATOR_URL)
            }
        }
    }

    /**
     * Holds the injected shared dependencies; the inputs that vary per use come through create.
     */
    class Factory @Inject constructor(
        private val activity: FragmentActivity,
        private val tracker: AnalyticsTracker,
        private val gson: Gson,
        private val locale: Locale,
        private val htmlReader: HtmlReader,
        private val toastUtil: ToastUtil,
        private val dialogRouter: DialogRouter,
        private val webViewDialogRouter: WebViewDialogRouter
    ) {
        fun create(
            group: ViewGroup,
            staticContextObservable: Observable<ExtensionStaticContext>,
            videoStatsObservable: Observable<VideoStats>,
            extensionMode: String,
            extensionUseBitsDialogPresenter: ExtensionUseBitsDialogPresenter
        ): ExtensionPresenter {
            // Inflated without attaching to group, which only supplies layout parameters; the
            // caller places the view.
            val view = LayoutInflater.from(activity).inflate(tv.twitch.android.shared.extensions.R.layout.panel_extension_view, group, false)
            return ExtensionPresenter(
                    activity,
                    ExtensionViewDelegate(activity, view),
                    staticContextObservable,
                    videoStatsObservable,
                    extensionUseBitsDialogPresenter,
                    tracker,
                    gson,
                    locale,
                    extensionMode,
                    htmlReader,
                    toastUtil,
                    dialogRouter,
                    webViewDialogRouter)
        }
    }

    companion object {
        /**
         * Extension ids allowed to open links outside the app, compared against the loaded
         * extension's id.
         */
        private val whitelistedExtensionIdsForExternalLinks = setOf(
                "7hoqd16sufw9f9h3swlkdt6lqdn3ud"
        )
    }
}
