/*
 * Shows a user report flow in a full-screen dialog that hosts a web portal child fragment. The
 * dialog collects the report view model's state: an Init state builds a URL and swaps in a fresh
 * portal fragment, and a Dismissed state removes it. Toolbar navigation and the back button both
 * send a dismiss event carrying the portal's load-attempt URL. The view model answers through view
 * actions that close the dialog or show a network error toast. Events from the portal event view
 * model are relayed into the report view model, and pausing reports the dialog as inactive.
 */
package tv.twitch.android.shared.report.impl.webview

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import kotlinx.coroutines.launch
import org.json.JSONObject
import tv.twitch.android.app.core.ThemeManager
import tv.twitch.android.core.fragments.FragmentBindingDelegate
import tv.twitch.android.core.fragments.findTypedChildFragment
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.portal.PortalFragment
import tv.twitch.android.shared.portal.PortalFragmentEventViewModel
import tv.twitch.android.shared.portal.PortalProgressType
import tv.twitch.android.shared.portal.newPortalFragmentWithTachyonRawUrl
import tv.twitch.android.shared.report.impl.R as ImplR
import tv.twitch.android.shared.report.impl.databinding.PortalReportBinding
import tv.twitch.android.shared.report.pub.UserReportModel
import tv.twitch.android.shared.ui.elements.toolbar.ToolbarHelper
import tv.twitch.android.util.ToastUtil
import javax.inject.Inject

@AndroidEntryPoint
class PortalReportDialogFragment : Hilt_PortalReportDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so binding should only be read between
     * those two calls.
     */
    private var _binding: PortalReportBinding? = null
    private val binding: PortalReportBinding by FragmentBindingDelegate(this::_binding)

    @Inject
    lateinit var userReportModel: UserReportModel

    @Inject
    lateinit var toastUtil: ToastUtil

    /**
     * The creation callback hands the injected userReportModel to the assisted factory, so this
     * view model must not be first read before injection; its first read here is in onViewCreated.
     */
    private val viewModel: PortalReportViewModel by viewModels(extrasProducer = {
        defaultViewModelCreationExtras.withCreationCallback<PortalReportViewModelAssistedFactory> {
            it.createPortalReportViewModel(userReportModel)
        }
    })

    /**
     * Scoped to this dialog fragment; its view actions are forwarded to viewModel in onViewCreated
     * rather than handled here.
     */
    private val portalFragmentEventViewModel by viewModels<PortalFragmentEventViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PortalReportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Does not close the dialog itself: it sends a dismiss event with the portal's
        // load-attempt URL, or null when no portal fragment is attached, and the dialog closes
        // only when the view model emits ViewAction.Dismiss.
        ToolbarHelper(binding.toolbar).setNavigationOnClickListener {
            val portalFragment = findTypedChildFragment(PortalFragment::class.java, TAG_PORTAL_FRAGMENT)
            viewModel.pushEvent(PortalReportViewModel.ViewEvent.OnDismiss(portalFragment?.getPortalLoadAttemptUrl()))
        }

        binding.toggleDarkModeImageView.setOnClickListener { ThemeManager.toggleTheme(requireContext()) }

        // All three collectors run on the view lifecycle scope, so they stop when the view is
        // destroyed and restart with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.stateFlow.collect { state ->
                when (state) {
                    is PortalReportViewModel.State.Init -> {
                        // Any portal fragment already under the tag is removed in the same
                        // transaction as the replace, so each Init state leaves exactly one new
                        // portal fragment loading the freshly generated URL.
                        val existingPortalFragment =
                            findTypedChildFragment(PortalFragment::class.java, TAG_PORTAL_FRAGMENT)
                        val url = state.generateUrl(requireContext())
                        val newPortalFragment = newPortalFragmentWithTachyonRawUrl(
                            PORTAL_NAME,
                            AvailabilityComponent.ReportWizard,
                            PortalProgressType.CENTER,
                            url,
                            JSONObject()
                        )

                        // The transaction is committed, not executed immediately, so the new
                        // fragment is attached on a later main-thread pass.
                        childFragmentManager.beginTransaction()
                            .also { if (existingPortalFragment != null) it.remove(existingPortalFragment) }
                            .replace(ImplR.id.report_portal_container, newPortalFragment, TAG_PORTAL_FRAGMENT)
                            .commit()
                    }

                    is PortalReportViewModel.State.Dismissed -> {
                        val portalFragmentToRemove =
                            findTypedChildFragment(PortalFragment::class.java, TAG_PORTAL_FRAGMENT)
                        // A Dismissed state with no portal fragment under the tag changes nothing.
                        if (portalFragmentToRemove != null) {
                            childFragmentManager.beginTransaction()
                                .remove(portalFragmentToRemove)
                                .commit()
                        }
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewActions.collect { action ->
                when (action) {
                    // This is the only place the dialog is closed; toolbar and back presses only
                    // request it through the view model.
                    PortalReportViewModel.ViewAction.Dismiss -> dismiss()
                    PortalReportViewModel.ViewAction.ShowFailure ->
                        toastUtil.showToast(StringsR.string.network_error, Toast.LENGTH_LONG)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            portalFragmentEventViewModel.viewActions.collect { portalFragmentEvent ->
                viewModel.pushEvent(PortalReportViewModel.ViewEvent.ReceivedPortalFragmentEvent(portalFragmentEvent))
            }
        }
    }

    /**
     * The inactive event is pushed before super.onPause, each time the fragment pauses.
     */
    override fun onPause() {
        viewModel.pushEvent(PortalReportViewModel.ViewEvent.OnInactive)
        super.onPause()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    /**
     * The show callback can fire after the fragment has left its activity, so resizing is skipped
     * in that case.
     */
    private val onShowListener = DialogInterface.OnShowListener {
        // Resize to full screen only while attached to an activity
        if (activity != null) {
            resizeDialog(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                0
            )
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AppCompatDialog(requireContext(), theme).apply {
            setOnShowListener(onShowListener)
            // Sets the slide-up window animation on the dialog window, if the window exists.
            window?.attributes?.windowAnimations = R.style.SlideUpDialog
            // Registered enabled with the dialog as owner, so a back press never cancels the
            // dialog directly and goes through the same dismiss event as the toolbar.
            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val portalFragment = findTypedChildFragment(PortalFragment::class.java, TAG_PORTAL_FRAGMENT)
                    viewModel.pushEvent(PortalReportViewModel.ViewEvent.OnDismiss(portalFragment?.getPortalLoadAttemptUrl()))
                }
            })
        }

    companion object {
        /**
         * Every lookup, replace and remove of the portal child fragment uses this tag, so they all
         * address the same fragment.
         */
        private const val TAG_PORTAL_FRAGMENT = "ReportPortal"
        private const val PORTAL_NAME = "report_wizard"
    }
}
