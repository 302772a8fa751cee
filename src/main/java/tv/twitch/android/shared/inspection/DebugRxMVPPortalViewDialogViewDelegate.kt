/*
 * Shows a debug dialog that loads a portal web view from a typed URL, lets the user edit the
 * portal's JSON page state, and offers a second web view for a federated sign-in page. Clicks and
 * portal callbacks become Event objects through pushEvent, and the presenter answers with a new
 * State that render applies. State carries one-shot flags, needsUrlLoad and
 * needsPageStateJsonUpdate. After render acts on either flag it pushes LoadedUrl or
 * UpdatedPageState, so the flags can be cleared before the next render.
 */
package tv.twitch.android.shared.inspection

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference
import org.json.JSONObject
import tv.twitch.android.app.core.ApplicationContext
import tv.twitch.android.app.core.GooglePlayServicesHelper
import tv.twitch.android.app.core.ThemeManager
import tv.twitch.android.app.core.WebViewUtil
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.core.ui.kit.primitives.input.TextInput
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.shared.inspection.R
import tv.twitch.android.shared.inspection.databinding.DebugRxmvpportalviewDialogBinding
import tv.twitch.android.shared.portal.RxMVPPortalView
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.LoggerUtil
import tv.twitch.android.util.ToastUtil

/**
 * The private constructor takes an already inflated binding, and every view field below is read
 * from it once at construction.
 */
class DebugRxMVPPortalViewDialogViewDelegate private constructor(
    fragment: Fragment,
    private val availabilityTracker: AvailabilityTracker,
    binding: DebugRxmvpportalviewDialogBinding,
    util: WebViewUtil
) : RxViewDelegate<DebugRxMVPPortalViewDialogViewDelegate.State, DebugRxMVPPortalViewDialogViewDelegate.Event>(fragment.requireContext(), binding.root) {
    /**
     * Inflates with attachToRoot false, so the root is not added to group here; the root is handed
     * to RxViewDelegate as this delegate's content view.
     */
    constructor(
        fragment: Fragment,
        availabilityTracker: AvailabilityTracker,
        group: ViewGroup?,
        webViewUtil: WebViewUtil
    ) : this(
        fragment,
        availabilityTracker,
        DebugRxmvpportalviewDialogBinding.inflate(
            LayoutInflater.from(fragment.requireContext()),
            group,
            false
        ),
        webViewUtil
    )

    /**
     * A weak reference does not keep the fragment reachable, so render can find it collected and
     * must handle that case.
     */
    private val fragmentWeakReference = WeakReference(fragment)

    private val closeButton: ImageView = binding.closeButton
    private val refreshButton: ImageView = binding.refreshButton
    private val toggleDarkModeButton: ImageView = binding.toggleDarkModeButton
    private val toggleFilterButton: ImageView = binding.toggleFilterButton
    private val filterContainer: ViewGroup = binding.filterContainer
    private val portalCountTextView: TextView = binding.portalCount
    private val webViewDebuggingEnabledTextView: TextView = binding.webViewDebuggingEnabled
    private val portalView: RxMVPPortalView = binding.portalView
    private val amazonFederateButton: Button = binding.amazonFederateButton
    private val amazonFederateContainer: ViewGroup = binding.amazonFederateContainer
    private val amazonFederateDoneButton: Button = binding.amazonFederateDoneButton
    private val amazonFederateWebView: WebView = binding.amazonFederateWebView
    private val urlInput: TextInput = binding.urlInput
    private val setUrlButton: Button = binding.setUrlButton
    private val pageStateInput: TextInput =
        binding.pageStateJsonInput
    private val setPageStateButton: Button =
        binding.setPageStateJsonButton

    override fun render(state: State) {
        portalCountTextView.text = state.portalCount.toString()

        webViewDebuggingEnabledTextView.text = state.webViewDebuggingEnabled.toString()

        // If the fragment has been collected, no load happens and LoadedUrl is not pushed, so
        // needsUrlLoad stays as the presenter left it.
        fragmentWeakReference.get()?.let { fragment ->
            if (state.needsUrlLoad && state.urlInput != null) {
                // The input is sorted into either a relative path with parameters or a raw URL,
                // and either branch seeds the portal with the parsed state.pageState.
                when (val portalUrl = DebugPortalUrl.debugPortalUrlFromUrlInput(state.urlInput)) {
                    is DebugPortalUrl.GeneratedUrl -> {
                        portalView.load(
                            fragment = fragment,
                            relativePath = portalUrl.relativePath,
                            parameters = portalUrl.parameters,
                            availabilityTracker = availabilityTracker,
                            availabilityComponent = AvailabilityComponent.DebugPortals,
                            initialPageState = state.pageState
                        )
                    }

                    is DebugPortalUrl.RawUrl -> {
                        portalView.loadRawUrl(
                            fragment = fragment,
                            url = portalUrl.url,
                            availabilityTracker = availabilityTracker,
                            availabilityComponent = AvailabilityComponent.DebugPortals,
                            initialPageState = state.pageState
                        )
                    }
                }

                // Pushed after either branch, so the presenter learns the requested load was
                // issued.
                pushEvent(Event.LoadedUrl)
            }
        }

        // inputText.toString() never yields null, so when state.urlInput is null the values always
        // differ and null is written on every render. When the text already matches, nothing is
        // written back into the field.
        if (urlInput.inputText.toString() != state.urlInput) {
            urlInput.inputText = state.urlInput
        }

        if (pageStateInput.inputText.toString() != state.pageStateJsonInput) {
            pageStateInput.inputText = state.pageStateJsonInput
        }

        // This pushes the parsed object into the portal that is already loaded. The event carries
        // the raw input text rather than the parsed JSON.
        if (state.needsPageStateJsonUpdate) {
            portalView.pageState = state.pageState
            pushEvent(Event.UpdatedPageState(state.pageStateJsonInput))
        }
    }

    init {
        // Setting any WebViewClient, even an empty one, keeps page navigations inside this WebView
        // instead of handing them to another app.
        amazonFederateWebView.webViewClient = object : WebViewClient() {
        }

        util.setDefaultSettings(amazonFederateWebView)

        closeButton.setOnClickListener {
            pushEvent(Event.CloseButtonClicked)
        }

        refreshButton.setOnClickListener {
            pushEvent(Event.RefreshButtonClicked(urlInput.inputText.toString()))
        }

        toggleDarkModeButton.setOnClickListener {
            ThemeManager.toggleTheme(context)
        }

        toggleFilterButton.setOnClickListener {
            // Any visibility other than VISIBLE, whether GONE or INVISIBLE, counts as hidden, so a
            // click shows the container.
            val isFilterContainerVisible = filterContainer.visibility == View.VISIBLE
            filterContainer.visibilityForBoolean(!isFilterContainerVisible)
        }

        amazonFederateButton.setOnClickListener {
            // The check only shows a warning toast. The page below still loads when Play services
            // are missing.
            val playServicesHelper = GooglePlayServicesHelper(ApplicationContext.instance)
            if (!playServicesHelper.arePlayServicesAvailable()) {
                ToastUtil
                    .create(context)
                    .showLongToast(R.string.debug_portals_fragment_amazon_federate_needs_google_play_services)
            }

            amazonFederateContainer.visibilityForBoolean(true)
            portalView.visibilityForBoolean(false)

            // The raw input text is loaded as is, without the DebugPortalUrl parsing that render
            // applies.
            amazonFederateWebView.loadUrl(urlInput.inputText.toString())
        }

        // Reverses the swap made by amazonFederateButton, hiding the federate page and showing the
        // portal again.
        amazonFederateDoneButton.setOnClickListener {
            amazonFederateContainer.visibilityForBoolean(false)
            portalView.visibilityForBoolean(true)
        }

        setUrlButton.setOnClickListener {
            pushEvent(Event.SetUrlClicked(urlInput.inputText.toString()))
        }

        setPageStateButton.setOnClickListener {
            pushEvent(Event.SetPageStateClicked(pageStateInput.inputText.toString()))
        }

        // Portal web view events are only logged and are not turned into presenter events.
        portalView.portalWebViewEventListener = RxMVPPortalView.PortalWebViewEventListener { event ->
            LoggerUtil.d(
                tag = LogTag.DEBUG_RX_MVP_PORTAL_VIEW,
                message = event.toString()
            )
        }

        portalView.twilightBridge =
            object : RxMVPPortalView.TwilightBridge {
                override fun close() {
                    pushEvent(Event.PortalRequestedClose)
                }

                // Only the intent is forwarded; the presenter decides whether to start it.
                override fun openLink(intent: Intent, uri: Uri) {
                    pushEvent(Event.PortalRequestedOpenLink(intent))
                }

                override fun dispatchEvent(eventName: String, data: JSONObject?) {
                    pushEvent(Event.PortalReceivedEvent(eventName, data))
                }
            }
    }

    /**
     * Events cover button clicks, acknowledgements of one-shot state flags (LoadedUrl,
     * UpdatedPageState), and requests coming from the portal through the bridge.
     */
    sealed class Event : ViewDelegateEvent {
        data class RefreshButtonClicked(val urlInput: String) : Event()
        data object CloseButtonClicked : Event()
        data class SetUrlClicked(val urlInput: String) : Event()
        data class SetPageStateClicked(val pageStateJsonInput: String) : Event()
        data object LoadedUrl : Event()
        /**
         * The payload is nullable because it echoes State.pageStateJsonInput, which may be null.
         */
        data class UpdatedPageState(val pageStateJsonInput: String?) : Event()

        data object PortalRequestedClose : Event()
        data class PortalRequestedOpenLink(val intent: Intent) : Event()
        data class PortalReceivedEvent(val eventName: String, val data: JSONObject?) : Event()
    }

    /**
     * Besides display values, State holds the two flags that render treats as requests:
     * needsUrlLoad triggers a portal load and needsPageStateJsonUpdate triggers a page state push.
     */
    data class State(
        val portalCount: Int,
        val webViewDebuggingEnabled: Boolean,
        val urlInput: String?,
        val pageStateJsonInput: String?,
        val calledSetUrlOnce: Boolean,
        val needsUrlLoad: Boolean,
        val needsPageStateJsonUpdate: Boolean
    ) : ViewDelegateState,
        PresenterState {

        // Falls back to an empty object when the input is missing or not valid JSON
        val pageState: JSONObject
            get() = runCatching {
                // For example, "{\"a\":1}" yields an object with a = 1, while "abc" makes
                // JSONObject throw, and runCatching turns that into the empty fallback. Since this
                // is a getter, every access parses again and returns a new object.
                pageStateJsonInput?.let { JSONObject(pageStateJsonInput) }
            }.getOrNull() ?: JSONObject()
    }
}
