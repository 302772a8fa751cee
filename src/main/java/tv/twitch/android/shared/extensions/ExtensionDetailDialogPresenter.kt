/*
 * Drives the extension detail sheet from its arguments bundle. On construction it enables
 * rendering on state changes and pushes a Visible state carrying the grant-access flags. Once a
 * view delegate is attached, it handles that delegate's events until the view detaches. View
 * details opens the extension's web page and tracks the click. Grant access publishes a toggle
 * result to the host. Report tracks the click, then opens the report dialog when both extension
 * and channel are present.
 */
package tv.twitch.android.shared.extensions

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.fragments.result.FragmentResultPublisher
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.routing.routers.BrowserRouter
import tv.twitch.android.shared.report.pub.ReportContentType
import tv.twitch.android.shared.report.pub.ReportDialogRouter
import tv.twitch.android.shared.report.pub.UserReportModel
import tv.twitch.android.util.NullableUtils

class ExtensionDetailDialogPresenter @Inject constructor(
        private val activity: FragmentActivity,
        private val tracker: ExtensionTracker,
        private val browserRouter: BrowserRouter,
        private val reportDialogRouter: ReportDialogRouter,
        private val resultPublisher: FragmentResultPublisher<ExtensionDetailDialogFragment.FragmentResult>,
        private val argumentsBundle: ExtensionDetailDialogFragment.FragmentArgumentsBundle
) : RxPresenter<ExtensionDetailDialogPresenter.State, ExtensionDetailViewDelegate>() {

    init {
        renderViewOnStateChange()
        // The initial state copies both flags from the arguments, e.g. a sheet created with the
        // button and access already granted starts as Visible(true, true).
        State.Visible(argumentsBundle.withGrantAccessButton, argumentsBundle.hasGrantedAccess).let(::pushState)
    }

    override fun attach(viewDelegate: ExtensionDetailViewDelegate) {
        super.attach(viewDelegate)

        observeViewEvents(viewDelegate)
    }

    private fun observeViewEvents(delegate: ExtensionDetailViewDelegate) {
        // Disposed when the view detaches, so each attached delegate gets its own subscription
        // that ends with that view.
        delegate.eventObserver().directSubscribe(DisposeOn.VIEW_DETACHED) {
            when (it) {
                ExtensionDetailViewDelegate.Event.ViewDetailsClicked -> onViewDetailClicked()
                ExtensionDetailViewDelegate.Event.GrantAccessClicked -> toggleGrantAccess()
                ExtensionDetailViewDelegate.Event.ReportClicked -> reportExtension()
            }
        }
    }

    private fun onViewDetailClicked() {
        // Does nothing without an extension model; the page path joins id and version with a
        // hyphen, so id abc and version 1.0 give ext/abc-1.0, and tracking follows the browser
        // launch.
        argumentsBundle.extensionModel?.let { extension ->
            val extensionUrl = "https://www.twitch.tv/ext/${extension.id}-${extension.version}"

            browserRouter.launchBrowserWithUrl(activity, extensionUrl)
            tracker.trackExtensionsViewDetailsClicked()
        }
    }

    private fun toggleGrantAccess() {
        // The toggle is not applied here and this presenter's state stays unchanged; the host's
        // result listener acts on it.
        resultPublisher.publishResult(ExtensionDetailDialogFragment.FragmentResult.GrantAccessToggled)
    }

    private fun reportExtension() {
        // Tracked even when the extension or channel is missing and no dialog opens.
        tracker.trackExtensionsReportClicked()
        NullableUtils.ifNotNull(argumentsBundle.extensionModel, argumentsBundle.channelInfo) { extension, channel ->
            val userReportModel = UserReportModel(
                contentType = ReportContentType.EXTENSION_REPORT,
                contentId = "${extension.id}-${extension.version}",
                userId = channel.id.toString(),
                userName = channel.name,
                displayName = channel.displayName,
                location = "theater_mode"
            )

            reportDialogRouter.showReportFragment(activity, userReportModel)
        }
    }

    sealed class State : PresenterState, ViewDelegateState {
        object Hidden : State()
        data class Visible(val withGrantAccessButton: Boolean, val hasGrantedAccess: Boolean) : State()
    }
}
