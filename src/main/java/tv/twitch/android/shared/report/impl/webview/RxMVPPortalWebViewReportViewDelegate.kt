/*
 * Inflates the report layout and wires its toolbar, theme toggle and portal web view. render turns
 * a presenter state into either a titled toolbar plus a web page load (Init) or a long error toast
 * (Error). Only two UI signals reach the presenter: a page starting to load and the toolbar's back
 * navigation; other portal events are ignored. The public constructor inflates the binding from
 * the fragment's context and hands it to the private one, which reads its child views during
 * construction.
 */
package tv.twitch.android.shared.report.impl.webview

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import org.json.JSONObject
import tv.twitch.android.app.core.ThemeManager
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.shared.portal.PortalWebViewEvent
import tv.twitch.android.shared.portal.RxMVPPortalView
import tv.twitch.android.shared.report.impl.databinding.RxMvpPortalViewReportBinding
import tv.twitch.android.shared.ui.elements.toolbar.IToolbarHelper
import tv.twitch.android.shared.ui.elements.toolbar.ToolbarHelper
import tv.twitch.android.util.ToastUtil

class RxMVPPortalWebViewReportViewDelegate private constructor(
    private val fragment: Fragment,
    binding: RxMvpPortalViewReportBinding,
    private val availabilityTracker: AvailabilityTracker,
    private val toastUtil: ToastUtil,
) : RxViewDelegate<RxMVPPortalWebViewReportPresenter.State, RxMVPPortalWebViewReportPresenter.Event.View>(
    context = fragment.requireContext(),
    contentView = binding.root,
) {
    private val toolbarHelper: IToolbarHelper = ToolbarHelper(binding.toolbar)

    private val toggleDarkModeImageView = binding.toggleDarkModeImageView
    private val portalView: RxMVPPortalView = binding.portalView

    /**
     * Inflates without attaching to viewGroup, so the caller returns contentView itself. Calling
     * this before the fragment has a context makes requireContext throw.
     */
    constructor(fragment: Fragment, viewGroup: ViewGroup?, availabilityTracker: AvailabilityTracker, toastUtil: ToastUtil) : this(
        fragment = fragment,
        binding = RxMvpPortalViewReportBinding.inflate(
            LayoutInflater.from(fragment.requireContext()),
            viewGroup,
            false,
        ),
        availabilityTracker = availabilityTracker,
        toastUtil = toastUtil,
    )

    init {
        // Switches the app theme directly from the delegate's context; the presenter is not told.
        toggleDarkModeImageView.setOnClickListener {
            ThemeManager.toggleTheme(context)
        }

        // Page start becomes PageBeganLoading, which the presenter records as a loading event.
        // Loaded, interactive and failure events are deliberately dropped.
        portalView.portalWebViewEventListener = RxMVPPortalView.PortalWebViewEventListener { event ->
            when (event) {
                is PortalWebViewEvent.OnPageStarted -> pushEvent(RxMVPPortalWebViewReportPresenter.Event.View.PageBeganLoading)
                is PortalWebViewEvent.OnPageLoaded -> Unit
                is PortalWebViewEvent.OnTwilightInteractive -> Unit
                is PortalWebViewEvent.Failure -> Unit
            }
        }

        // Emits View.Dismiss, which the presenter handles exactly like a system back press.
        toolbarHelper.setBackNavigationListener {
            pushEvent(RxMVPPortalWebViewReportPresenter.Event.View.Dismiss)
        }
    }

    override fun render(state: RxMVPPortalWebViewReportPresenter.State) {
        when (state) {
            is RxMVPPortalWebViewReportPresenter.State.Init -> {
                // The title is the report_username string formatted with the reported user's
                // display name.
                toolbarHelper.setToolbarTitle(context.getString(R.string.report_username, state.displayName))

                // Loads the prebuilt report URL with an empty JSON page state, and records
                // availability under the ReportWizard component.
                portalView.loadTachyonRawUrl(
                    fragment = fragment,
                    url = state.url,
                    availabilityTracker = availabilityTracker,
                    availabilityComponent = AvailabilityComponent.ReportWizard,
                    initialPageState = JSONObject(),
                )
            }

            is RxMVPPortalWebViewReportPresenter.State.Error -> {
                // Only shows the message. The dialog closes because the presenter also pushes an
                // Error event for this state.
                toastUtil.showToast(R.string.network_error, Toast.LENGTH_LONG)
            }
        }
    }
}
