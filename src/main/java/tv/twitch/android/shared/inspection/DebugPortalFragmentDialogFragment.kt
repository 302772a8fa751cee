/*
 * A full-screen debug dialog hosts a portal page as a child fragment and lets a developer change
 * its URL and page-state JSON, reload it, switch theme, show or hide the filter section, and open
 * the same page in a plain WebView. Button clicks become view events pushed to
 * DebugPortalFragmentDialogViewModel. Collectors then read the view model's state flow to fill in
 * labels and inputs, and its action flow to dismiss, rebuild the child portal, push new page state
 * or show error toasts. A third collector handles portal events by logging them, closing the
 * dialog or opening links. Every child lookup and add uses PORTAL_TAG.
 */
package tv.twitch.android.shared.inspection

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.json.JSONObject
import tv.twitch.android.app.core.ApplicationContext
import tv.twitch.android.app.core.GooglePlayServicesHelper
import tv.twitch.android.app.core.ThemeManager
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.app.core.WebViewUtil
import tv.twitch.android.core.fragments.FragmentBindingDelegate
import tv.twitch.android.core.fragments.findTypedChildFragment
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.inspection.databinding.DebugPortalFragmentDialogBinding
import tv.twitch.android.shared.navigation.IntentHandler
import tv.twitch.android.shared.portal.PortalFragment
import tv.twitch.android.shared.portal.PortalFragmentEvent
import tv.twitch.android.shared.portal.PortalFragmentEventViewModel
import tv.twitch.android.shared.portal.PortalProgressType
import tv.twitch.android.shared.portal.TwilightBridgeCall
import tv.twitch.android.shared.portal.newPortalFragment
import tv.twitch.android.shared.portal.newPortalFragmentWithRawUrl
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.LoggerUtil
import tv.twitch.android.util.ToastUtil

@AndroidEntryPoint
class DebugPortalFragmentDialogFragment : Hilt_DebugPortalFragmentDialogFragment() {
    /**
     * Backing field for the binding delegate below. It is set in onCreateView and cleared in
     * onDestroyView, so binding should only be read between those two calls.
     */
    private var _binding: DebugPortalFragmentDialogBinding? = null
    private val binding by FragmentBindingDelegate(::_binding)

    @Inject
    lateinit var intentHandler: IntentHandler

    @Inject
    lateinit var webViewUtil: WebViewUtil

    private val viewModel by viewModels<DebugPortalFragmentDialogViewModel>()
    private val portalFragmentEventViewModel by viewModels<PortalFragmentEventViewModel>()

    /**
     * When the dialog appears, it is stretched to match its parent in both directions. The
     * activity check skips resizing if the fragment is no longer attached when the callback runs.
     */
    private val onShowListener = DialogInterface.OnShowListener {
        if (activity != null) {
            resizeDialog(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                0
            )
        }
    }

    companion object {
        private const val DEBUG_PORTAL_FRAGMENT = "DebugPortalFragmentDialogFragment"
        private const val PORTAL_TAG = "DebugPortalFragmentDialogFragmentPortalFragment"

        /**
         * Creates a new dialog on every call and hands it to the router under the
         * DEBUG_PORTAL_FRAGMENT tag.
         */
        fun show(fragmentRouter: IFragmentRouter, activity: FragmentActivity) {
            fragmentRouter.removeAndShowFragment(
                activity,
                DebugPortalFragmentDialogFragment(),
                DEBUG_PORTAL_FRAGMENT
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the dialog fragment attaches the returned root view
        // itself.
        _binding = DebugPortalFragmentDialogBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // With a WebViewClient that overrides nothing, links clicked in this WebView load
            // inside it instead of being passed to another app.
            amazonFederateWebView.webViewClient = object : WebViewClient() {}
            webViewUtil.setDefaultSettings(binding.amazonFederateWebView)

            closeButton.setOnClickListener {
                viewModel.pushEvent(DebugPortalFragmentDialogViewModel.ViewEvent.OnDismiss)
            }

            refreshButton.setOnClickListener {
                viewModel.pushEvent(DebugPortalFragmentDialogViewModel.ViewEvent.RequestRefresh)
            }

            toggleDarkModeButton.setOnClickListener {
                ThemeManager.toggleTheme(requireContext())
            }

            toggleFilterButton.setOnClickListener {
                // Flips the filter section: if it is VISIBLE it is hidden, and from GONE or
                // INVISIBLE it is shown.
                filterContainer.visibilityForBoolean(filterContainer.visibility != View.VISIBLE)
            }

            amazonFederateButton.setOnClickListener {
                // Missing Play Services only triggers a warning toast. The web view is still shown
                // and loaded afterwards.
                if (!GooglePlayServicesHelper(ApplicationContext.instance).arePlayServicesAvailable()) {
                    ToastUtil.create(requireContext()).showLongToast(
                        R.string.debug_portals_fragment_amazon_federate_needs_google_play_services
                    )
                }

                amazonFederateContainer.visibilityForBoolean(true)

                // Loads the URL the current portal last tried to load, then hides the portal so
                // only the plain web view shows. If no portal has been added yet, the federate
                // container appears and the portal container stays visible.
                val fragment = findTypedChildFragment(
                    PortalFragment::class.java,
                    PORTAL_TAG
                )
                if (fragment != null) {
                    amazonFederateWebView.loadUrl(fragment.getPortalLoadAttemptUrl())
                    portalFragmentContainer.visibilityForBoolean(false)
                }
            }

            // Reverses the federate button's change by hiding the web view and showing the portal
            // again.
            amazonFederateDoneButton.setOnClickListener {
                amazonFederateContainer.visibilityForBoolean(false)
                portalFragmentContainer.visibilityForBoolean(true)
            }

            // The raw input text is sent as it is, and the view model decides how to handle it.
            setUrlButton.setOnClickListener {
                viewModel.pushEvent(
                    DebugPortalFragmentDialogViewModel.ViewEvent.SetUrl(
                        urlInput.inputText.toString()
                    )
                )
            }

            // The JSON text is passed unparsed. It is parsed only when an UpdatePageStateJson or
            // LoadUrl action comes back.
            setPageStateJsonButton.setOnClickListener {
                viewModel.pushEvent(
                    DebugPortalFragmentDialogViewModel.ViewEvent.SetPageStateJson(
                        pageStateJsonInput.inputText.toString()
                    )
                )
            }

            // Collects in the view lifecycle's scope, so collection stops when the view is
            // destroyed, before the binding is cleared.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.stateFlow.collect {
                    portalCount.text = it.portalCount.toString()
                    webViewDebuggingEnabled.text = it.webViewDebuggingEnabled.toString()
                    // Fields are written only when the text differs. An echo of the text the user
                    // just typed therefore does not reassign the field.
                    if (urlInput.inputText.toString() != it.url) {
                        urlInput.inputText = it.url
                    }
                    if (pageStateJsonInput.inputText.toString() != it.pageStateJson) {
                        pageStateJsonInput.inputText = it.pageStateJson
                    }
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.viewActions.collect {
                    when (it) {
                        DebugPortalFragmentDialogViewModel.ViewAction.Dismiss ->
                            dismiss()
                        is DebugPortalFragmentDialogViewModel.ViewAction.LoadUrl -> {
                            // LoadUrl rebuilds the portal. Any fragment under PORTAL_TAG is
                            // removed and the new one is added under the same tag in one
                            // transaction, so the container holds only the latest portal.
                            val fragment =
                                childFragmentManager.findFragmentByTag(PORTAL_TAG)
                            childFragmentManager.beginTransaction()
                                .apply {
                                    setReorderingAllowed(true)
                                    if (fragment != null) {
                                        remove(fragment)
                                    }

                                    // A generated URL is built from a relative path plus
                                    // parameters, while a raw URL is passed through unchanged. In
                                    // both cases a null page state becomes the empty object "{}".
                                    // Malformed JSON makes JSONObject throw here, and nothing in
                                    // this code catches it.
                                    val portalFragment = when (val url = it.debugPortalUrl) {
                                        is DebugPortalUrl.GeneratedUrl ->
                                            newPortalFragment(
                                                "debug_portal_fragment",
                                                AvailabilityComponent.DebugPortals,
                                                PortalProgressType.CENTER,
                                                url.relativePath,
                                                url.parameters,
                                                JSONObject(
                                                    it.pageStateJson ?: "{}"
                                                )
                                            )
                                        is DebugPortalUrl.RawUrl ->
                                            newPortalFragmentWithRawUrl(
                                                "debug_portal_fragment",
                                                AvailabilityComponent.DebugPortals,
                                                PortalProgressType.CENTER,
                                                url.url,
                                                JSONObject(
                                                    it.pageStateJson ?: "{}"
                                                )
                                            )
                                    }
                                    add(
                                        R.id.portal_fragment_container,
                                        portalFragment,
                                        PORTAL_TAG
                                    )
                                }
                                .commit()
                        }
                        is DebugPortalFragmentDialogViewModel.ViewAction.UpdatePageStateJson -> {
                            // Changes the state of the current portal without reloading it. If no
                            // portal is present, the action is ignored. As with LoadUrl, invalid
                            // JSON throws from JSONObject.
                            val fragment = findTypedChildFragment(
                                PortalFragment::class.java,
                                PORTAL_TAG
                            )
                            if (fragment != null) {
                                fragment.setPageState(JSONObject(it.pageStateJson))
                            }
                        }
                        is DebugPortalFragmentDialogViewModel.ViewAction.ShowErrorToast ->
                            ToastUtil.create(requireContext()).showDebugToast(it.text, Toast.LENGTH_LONG)
                    }
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                // Events come from PortalFragmentEventViewModel, which is separate from the
                // dialog's own view model.
                portalFragmentEventViewModel.viewActions.collect {
                    when (it) {
                        is PortalFragmentEvent.ReceivedPortalWebViewEvent -> {
                            LoggerUtil.d(LogTag.DEBUG_PORTAL_FRAGMENT, it.toString())
                        }
                        is PortalFragmentEvent.ReceivedTwilightBridgeCall -> {
                            when (val twilightBridgeCall = it.twilightBridgeCall) {
                                is TwilightBridgeCall.Close -> dismiss()
                                is TwilightBridgeCall.OpenLink -> {
                                    // The link's intent is handled first and the dialog closes
                                    // afterwards. Event types not matched here are ignored.
                                    intentHandler.handleIntent(twilightBridgeCall.intent, false)
                                    dismiss()
                                }
                                is TwilightBridgeCall.DispatchEvent -> {
                                    LoggerUtil.d(
                                        LogTag.DEBUG_PORTAL_FRAGMENT,
                                        "Received event: ${twilightBridgeCall.eventName}, data: ${twilightBridgeCall.data}"
                                    )
                                }
                                else -> {}
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Clearing the field stops the binding from keeping views alive after the view is
        // destroyed. A new view gets a fresh binding in onCreateView.
        _binding = null
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A plain Dialog built with the fragment's theme. The show listener set here does the
        // full-screen resize.
        val dialog = Dialog(requireContext(), theme)
        dialog.setOnShowListener(onShowListener)
        val window = dialog.window
        val attributes = window?.attributes

        // If the window or its attributes are null, the safe call skips the assignment and no
        // slide-up animation is set.
        with(attributes) {
            this?.windowAnimations =
                tv.twitch.android.core.resources.R.style.SlideUpDialog
        }
        return dialog
    }
}
