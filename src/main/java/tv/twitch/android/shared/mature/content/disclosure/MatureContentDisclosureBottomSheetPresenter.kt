/*
 * show inflates the view through the factory, records a TrackingConfig and pushes either a
 * MatureContent or an Error state, which the init wiring renders. The Dismiss and ManageSettings
 * view events both detach the view; ManageSettings first opens content filtering settings and
 * tracks that click. Click tracking reads the last recorded TrackingConfig, so clicks before any
 * show send nothing. The close of the sheet is tracked only through the callback set up in
 * registerBottomSheet.
 */
package tv.twitch.android.shared.mature.content.disclosure

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerViewFactory
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.LocalizedStringUtil
import tv.twitch.android.models.contentclassification.MatureContentViewerTrackingModel
import tv.twitch.android.models.settings.SettingsDestination
import tv.twitch.android.provider.experiments.helpers.MizukageGenjutsuExperiment
import tv.twitch.android.routing.routers.SettingsRouter
import tv.twitch.android.shared.ads.debug.ContentClassificationWarningProvider
import tv.twitch.android.shared.mature.content.tracking.MatureContentTracker
import tv.twitch.android.shared.mature.content.tracking.MatureContentTracker.DisclosureAction
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.registerBottomSheetWithViewDelegateFactory

/**
 * Shows the mature content disclosure sheet with either the content labels or an error state, and
 * tracks the sheet's clicks. One per theatre: the theatre registers it with its bottom sheet, and
 * the disclosure shows it.
 */
@FragmentScope
class MatureContentDisclosureBottomSheetPresenter @Inject constructor(
    private val viewDelegateFactory: MatureContentDisclosureBottomSheetViewDelegateFactory,
    private val contentClassificationWarningProvider: ContentClassificationWarningProvider,
    private val matureContentTracker: MatureContentTracker,
    private val localizedStringUtil: LocalizedStringUtil,
    private val mizukageGenjutsuExperiment: MizukageGenjutsuExperiment,
    private val fragmentActivity: FragmentActivity,
    private val settingsRouter: SettingsRouter
) : RxPresenter<MatureContentDisclosureBottomSheetPresenter.State, MatureContentDisclosureBottomSheetViewDelegate>() {

    /**
     * Captured at show time, so later clicks are tracked with that model and with whether the
     * error state was shown.
     */
    data class TrackingConfig(val trackingModel: MatureContentViewerTrackingModel, val isError: Boolean)

    /**
     * Stays null until the first show, and each later show replaces it.
     */
    private var trackingConfig: TrackingConfig? = null

    /**
     * Renders every pushed State into the view and routes view events to handleEvent for the
     * presenter's lifetime.
     */
    init {
        registerViewFactory(viewDelegateFactory)
        renderViewOnStateChange()
        directSubscribe(viewEventObserver()) { handleEvent(it) }
    }

    private fun handleEvent(event: ViewDelegateEvent) {
        when (event) {
            is MatureContentDisclosureBottomSheetViewDelegate.Event.Dismiss -> {
                // Dismiss only detaches the view; no click is tracked for it here.
                viewDelegateFactory.detach()
            }
            is MatureContentDisclosureBottomSheetViewDelegate.Event.ManageSettings -> {
                // Navigation and its tracking run before the sheet is detached.
                navigateToManageSettings()
                viewDelegateFactory.detach()
            }
            else -> {
                // no action
            }
        }
    }

    fun show(channelName: String?, contentTags: List<String>?, trackingModel: MatureContentViewerTrackingModel) {
        viewDelegateFactory.inflate()
        // isError is true exactly when contentTags is null. An empty list still produces a
        // MatureContent state, built from an empty joined string.
        trackingConfig = TrackingConfig(trackingModel, contentTags == null)
        if (contentTags != null) {
            // The manage settings option is shown only when the experiment reports enabled.
            pushState(
                State.MatureContent(
                    channelName,
                    createContentLabelsString(contentTags),
                    mizukageGenjutsuExperiment.isEnabled()
                )
            )
        } else {
            pushState(State.Error(channelName))
        }
    }

    fun registerBottomSheet(bottomSheetBehaviorViewDelegate: BottomSheetBehaviorViewDelegate) {
        // The trailing lambda passed to the registration helper is the only place
        // CLOSE_BOTTOM_SHEET is tracked.
        registerBottomSheetWithViewDelegateFactory(
            viewDelegateFactory,
            bottomSheetBehaviorViewDelegate
        ) { trackClickEvent(DisclosureAction.CLOSE_BOTTOM_SHEET) }
    }

    private fun navigateToManageSettings() {
        settingsRouter.showSettings(fragmentActivity, SettingsDestination.ContentFiltering)
        trackClickEvent(DisclosureAction.MANAGE_SETTINGS_FROM_BOTTOM_SHEET)
    }

    private fun trackClickEvent(action: DisclosureAction) {
        val currentTrackingConfig = trackingConfig
        // Skipped when show has never run, or when the warning provider forces the warning to
        // show.
        if (currentTrackingConfig != null && !contentClassificationWarningProvider.shouldForceShowWarning()) {
            matureContentTracker.trackDisclosureClick(
                currentTrackingConfig.trackingModel,
                currentTrackingConfig.isError,
                action
            )
        }
    }

    private fun createContentLabelsString(contentTags: List<String>): String {
        // joinToString uses ", " by default, so ["A", "B"] becomes "A, B" before it is formatted.
        return localizedStringUtil.formatParamsAfterColon(contentTags.joinToString())
    }


    /**
     * Both states carry the nullable channel name exactly as it was passed to show.
     */
    sealed class State : PresenterState, ViewDelegateState {
        abstract val channelName: String?

        data class MatureContent(
                override val channelName: String?,
                val contentTagsString: String,
                val shouldShowManageSettings: Boolean)
            : State()

        data class Error(override val channelName: String?) : State()
    }
}
