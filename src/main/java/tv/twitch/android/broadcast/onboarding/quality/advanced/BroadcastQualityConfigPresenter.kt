/*
 * Presenter for the advanced broadcast quality screen, where the user picks a resolution, frame
 * rate, bitrate and, under the updated quality-settings experiment, a preset. It starts from the
 * saved user settings, falling back to the params recommended by the ingest test and then to
 * defaults. Each picker selection becomes a QualityUpdateEvent, and processStateUpdateEvent turns
 * it into a new QualitySettingsState. Every new state is pushed back to the summary and to every
 * picker through onNewState. The init block wires the subscriptions, attach binds the
 * sub-presenters to their view delegates, and onActive starts the Next flow that routes to the
 * next broadcast requirement or to the simple settings screen.
 */
package tv.twitch.android.broadcast.onboarding.quality.advanced

import android.view.MenuItem
import androidx.fragment.app.FragmentActivity
import dagger.Lazy
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import tv.twitch.android.app.broadcast.ingest.IngestServerModel
import tv.twitch.android.app.broadcast.ingest.IngestTestResult
import tv.twitch.android.app.broadcast.quality.StreamQualityParams
import tv.twitch.android.app.broadcast.quality.VideoResolution
import tv.twitch.android.broadcast.R
import tv.twitch.android.broadcast.gamebroadcast.requirements.GameBroadcastRequirement
import tv.twitch.android.broadcast.gamebroadcast.requirements.GameBroadcastRequirementsProvider
import tv.twitch.android.broadcast.onboarding.quality.BroadcastQualitySummaryPresenter
import tv.twitch.android.broadcast.onboarding.quality.helper.StreamQualityHelper
import tv.twitch.android.broadcast.onboarding.quality.helper.UserQualitySettingsProvider
import tv.twitch.android.broadcast.onboarding.quality.simple.SimpleQualityOption
import tv.twitch.android.broadcast.routers.InternalBroadcastRouter
import tv.twitch.android.broadcast.tracker.GameBroadcastSetupTracker
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R as CoreStringsR
import tv.twitch.android.provider.experiments.helpers.MobileBroadcastingExperiment
import tv.twitch.android.shared.broadcast.preferences.BroadcastingSharedPreferences
import tv.twitch.android.shared.broadcast.quality.QualitySettingsDestination
import tv.twitch.android.shared.ui.menus.dropdown.DropDownSelectionPresenter
import tv.twitch.android.util.flow
import tv.twitch.android.util.mainThread

class BroadcastQualityConfigPresenter @Inject constructor(private val activity: FragmentActivity, private val broadcastRouter: InternalBroadcastRouter, private val requirementsProvider: GameBroadcastRequirementsProvider, private val qualitySummaryPresenter: BroadcastQualitySummaryPresenter, private val resolutionPickerPresenter: ResolutionPickerPresenter, private val frameRatePickerPresenter: Lazy<NumberDropDownPicker>, private val bitratePickerPresenter: Lazy<NumberDropDownPicker>, private val broadcastSharedPrefs: BroadcastingSharedPreferences, private val streamQualityHelper: StreamQualityHelper, private val gameBroadcastSetupTracker: GameBroadcastSetupTracker, private val trackingScreenName: GameBroadcastSetupTracker.BroadcastSetupScreen.Quality, private val ingestTestResult: IngestTestResult, private val userQualitySettingsProvider: UserQualitySettingsProvider, private val mobileBroadcastingExperiment: MobileBroadcastingExperiment, private val presetPickerPresenter: PresetPickerPresenter) : RxPresenter<BroadcastQualityConfigPresenter.QualitySettingsState, BroadcastQualityConfigViewDelegate>() {
    /**
     * Emits on each Next click. As a PublishSubject it keeps no value, so a click sent while
     * onActive's combineLatest is not subscribed is lost.
     */
    private val nextClickedSubject: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Recommended params from the ingest test, normalized by the helper; nullable, and null means
     * no option is ever marked as suggested and "optimized settings" keeps the current selection.
     */
    private val suggestedStreamQualityParams: StreamQualityParams? = streamQualityHelper.normalizeStreamQualityParams(streamQualityHelper.getRecommendedQuality(ingestTestResult))
    private val suggestedIngestServer: IngestServerModel = ingestTestResult.ingestServer
    /**
     * Saved user params win over the recommendation, which wins over a default
     * StreamQualityParams; the selection itself is never null.
     */
    private val initialQualityParams: StreamQualityParams = userQualitySettingsProvider.getGameBroadcastQualityParams() ?: suggestedStreamQualityParams ?: StreamQualityParams()
    /**
     * Warnings, the frame-rate message and the preset are derived from the initial params so the
     * first render matches later recomputed states; both newUserExperience and
     * presetOptionsVisible follow the experiment flag, and saving starts disabled.
     */
    private val initialPresenterState: QualitySettingsState = QualitySettingsState(initialQualityParams, suggestedStreamQualityParams, matchingSuggestedParams(initialQualityParams), AVAILABLE_RESOLUTIONS_ADVANCED, SaveMode.NO_SAVE, AVAILABLE_FRAME_RATES, StreamQualityHelper.AVAILABLE_BIT_RATES, streamQualityHelper.getResolutionWarningText(activity, initialQualityParams), getFrameRateMessage(initialQualityParams), streamQualityHelper.getBitrateTooHighWarning(activity, ingestTestResult, initialQualityParams), mobileBroadcastingExperiment.isUpdatedQualitySettingsExperience(), streamQualityHelper.getSimpleOptionForQualityParams(initialQualityParams), mobileBroadcastingExperiment.isUpdatedQualitySettingsExperience())
    /**
     * Reducer for all quality events; it only forwards to processStateUpdateEvent so the reduction
     * logic can read the presenter's fields.
     */
    private val qualityStateUpdater: StateUpdater<QualitySettingsState, QualityUpdateEvent> = object : StateUpdater<QualitySettingsState, QualityUpdateEvent>(initialPresenterState) {
        override fun processStateUpdate(currentState: QualitySettingsState, updateEvent: QualityUpdateEvent): QualitySettingsState {
            return processStateUpdateEvent(currentState, updateEvent)
        }
    }

    /**
     * A Recommendation is shown as info text on the frame-rate picker, a Warning as its warning
     * text; see updateFrameRateOptions.
     */
    sealed class FrameRateMessage {
        data class Recommendation(val message: String) : FrameRateMessage()

        data class Warning(val message: String) : FrameRateMessage()
    }

    /**
     * Whole screen state; selectedParams drives every picker, and the warning, message and preset
     * fields are recomputed from it on each event, while the option lists stay at their defaults.
     */
    data class QualitySettingsState(val selectedParams: StreamQualityParams, val suggestedParams: StreamQualityParams?, val usingSuggestedParams: Boolean, val resolutionOptions: List<VideoResolution> = AVAILABLE_RESOLUTIONS_ADVANCED, val saveMode: SaveMode = SaveMode.NO_SAVE, val frameRateOptions: List<Int> = AVAILABLE_FRAME_RATES, val bitrateOptions: List<Int> = StreamQualityHelper.AVAILABLE_BIT_RATES, val resolutionWarning: String?, val frameRateMessage: FrameRateMessage?, val bitrateWarning: String?, val newUserExperience: Boolean, val selectedPreset: SimpleQualityOption, val presetOptionsVisible: Boolean, val presetOptions: List<SimpleQualityOption> = AVAILABLE_PRESETS) : PresenterState, ViewDelegateState

    /**
     * Inputs to the reducer: one per picker, the optimized-settings button, and ViewActivated,
     * which re-derives state from the current selection without counting as a user change.
     */
    sealed class QualityUpdateEvent : StateUpdateEvent {
        data class BitrateChanged(val bitrate: Int) : QualityUpdateEvent()

        data class FrameRateChanged(val frameRate: Int) : QualityUpdateEvent()

        object OptimizedSettingsChosen : QualityUpdateEvent()

        data class PresetChanged(val simpleQualityOption: SimpleQualityOption) : QualityUpdateEvent()

        data class ResolutionChanged(val resolution: VideoResolution) : QualityUpdateEvent()

        object ViewActivated : QualityUpdateEvent()
    }

    /**
     * Set by processStateUpdateEvent: SAVE_ON_NEXT after a user change, NO_SAVE on activation.
     */
    enum class SaveMode {
        NO_SAVE,
        SAVE_ON_NEXT
    }

    companion object {
        /**
         * Order here is the order of entries in the preset dropdown.
         */
        private val AVAILABLE_PRESETS = listOf(SimpleQualityOption.MAX_QUALITY, SimpleQualityOption.BALANCED, SimpleQualityOption.MAX_PERFORMANCE, SimpleQualityOption.CUSTOM)
        private val AVAILABLE_RESOLUTIONS_ADVANCED = listOf(VideoResolution.RESOLUTION_360P, VideoResolution.RESOLUTION_480P, VideoResolution.RESOLUTION_720P, VideoResolution.RESOLUTION_1080P)
        /**
         * Frame rates offered in the dropdown, in frames per second.
         */
        private val AVAILABLE_FRAME_RATES = listOf(30, 60)
    }

    /**
     * The preset picker is subscribed and given lifecycle events only under the updated
     * experience; the three other pickers always are.
     */
    init {
        if (mobileBroadcastingExperiment.isUpdatedQualitySettingsExperience()) {
            presetPickerPresenter.observeSelectionUpdates().directSubscribe { onPresetPickerEvent(it) }
            registerSubPresenterForLifecycleEvents(presetPickerPresenter)
        }
        resolutionPickerPresenter.observeSelectionUpdates().directSubscribe { onResolutionPickerEvent(it) }
        frameRatePickerPresenter.get().observeSelectionUpdates().directSubscribe { onFrameRatePickerEvent(it) }
        bitratePickerPresenter.get().observeSelectionUpdates().directSubscribe { onBitratePickerEvent(it) }
        // Each emitted state is forwarded to the summary and pickers, in addition to the view
        // render set up below.
        stateObserver().directSubscribe { onNewState(it) }
        registerStateUpdater(qualityStateUpdater)
        renderViewOnStateChange()
        registerSubPresentersForLifecycleEvents(resolutionPickerPresenter, frameRatePickerPresenter.get(), bitratePickerPresenter.get())
    }

    /**
     * Sub-presenters are attached to the delegate's child views after the base attach; the preset
     * picker only exists under the updated experience.
     */
    override fun attach(viewDelegate: BroadcastQualityConfigViewDelegate) {
        super.attach(viewDelegate)
        if (mobileBroadcastingExperiment.isUpdatedQualitySettingsExperience()) {
            presetPickerPresenter.attach(viewDelegate.presetQualityPickerDelegate)
        }
        qualitySummaryPresenter.attach(viewDelegate.summaryDelegate)
        resolutionPickerPresenter.attach(viewDelegate.resolutionPickerDelegate)
        frameRatePickerPresenter.get().attach(viewDelegate.frameRatePickerDelegate)
        bitratePickerPresenter.get().attach(viewDelegate.bitratePickerDelegate)
        viewDelegate.eventObserver().directSubscribe { onViewEvent(it) }
    }

    /**
     * Each activation subscribes anew, so the page view is tracked and ViewActivated pushed on
     * every activation, and the subscription is disposed when the presenter becomes inactive.
     */
    override fun onActive() {
        super.onActive()
        // Proceeds once Next has been clicked and the next broadcast requirement is known.
        Flowable.combineLatest(
            nextClickedSubject.doOnNext {
                // In the old experience, pressing Next also turns off showing the quality
                // selection step again.
                if (!mobileBroadcastingExperiment.isUpdatedQualitySettingsExperience()) {
                    userQualitySettingsProvider.updateShouldShowQualitySelection(false)
                }
            }.flow(),
            requirementsProvider.observeNextRequirement(),
            BiFunction { _: Unit, requirement: GameBroadcastRequirement -> requirement }
        ).mainThread().doOnSubscribe {
            // Runs at subscription time, before any click, so the page view is tracked even if
            // Next is never pressed.
            gameBroadcastSetupTracker.trackQualityConfigPageView(trackingScreenName)
            // Re-derives warnings and preset from the current selection with NO_SAVE and without
            // tracking an options change.
            qualityStateUpdater.pushStateUpdate(QualityUpdateEvent.ViewActivated)
        }.directSubscribe(DisposeOn.INACTIVE) { requirement ->
            if (mobileBroadcastingExperiment.isUpdatedQualitySettingsExperience()) {
                // Under the updated experience, Next leads to the simple settings screen whatever
                // the requirement is.
                showSimpleSettings()
            } else {
                // Otherwise the user is routed to the next unmet broadcast requirement, using this
                // fragment's tag.
                broadcastRouter.routeToRequirement("BroadcastQualityFragmentTag", requirement)
            }
        }
    }

    /**
     * Returns true only for the two handled menu items, so other items fall through to the
     * caller's handling.
     */
    fun onMenuItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.simple_settings) {
            gameBroadcastSetupTracker.trackShowSimpleSettingsTapped(trackingScreenName)
            showSimpleSettings()
            return true
        }
        if (item.itemId != R.id.rerun_test) {
            return false
        }
        gameBroadcastSetupTracker.trackRerunNetworkTestTapped(trackingScreenName)
        broadcastRouter.rerunIngestTest()
        return true
    }

    private fun showSimpleSettings() {
        // Records the simple screen as the last used destination before switching, so later visits
        // can reopen it.
        broadcastSharedPrefs.setLastUsedQualitySettingsDestination(QualitySettingsDestination.SIMPLE)
        broadcastRouter.switchToSimpleQualitySettings(ingestTestResult)
    }

    private fun onViewEvent(event: BroadcastQualityConfigViewDelegate.Event) {
        // Tracks the tap, then lets the reducer swap in the suggested params.
        if (event == BroadcastQualityConfigViewDelegate.Event.OptimizedSettingsClicked) {
            gameBroadcastSetupTracker.trackRecommendedParamsTapped(trackingScreenName)
            qualityStateUpdater.pushStateUpdate(QualityUpdateEvent.OptimizedSettingsChosen)
        } else if (event is BroadcastQualityConfigViewDelegate.Event.NextButtonClicked) {
            // Params are persisted before the click is emitted, so the save happens before any
            // routing caused by the click.
            if (event.saveCustomSettings) {
                userQualitySettingsProvider.update(event.selectedStreamParams)
            }
            nextClickedSubject.onNext(Unit)
        }
    }

    /**
     * Only OptionSelected events change state; other dropdown events are ignored, as in the other
     * picker handlers.
     */
    private fun onPresetPickerEvent(event: DropDownSelectionPresenter.Event<PresetPickerPresenter.PresetViewModel>) {
        if (event is DropDownSelectionPresenter.Event.OptionSelected) {
            gameBroadcastSetupTracker.trackPresetChangeTapped(event.selection.simpleQualityOption.analyticsName, trackingScreenName)
            qualityStateUpdater.pushStateUpdate(QualityUpdateEvent.PresetChanged(event.selection.simpleQualityOption))
        }
    }

    private fun onResolutionPickerEvent(event: DropDownSelectionPresenter.Event<ResolutionPickerPresenter.ResolutionViewModel>) {
        if (event is DropDownSelectionPresenter.Event.OptionSelected) {
            gameBroadcastSetupTracker.trackResolutionChangeTapped(event.selection.resolution.analyticsName, trackingScreenName)
            qualityStateUpdater.pushStateUpdate(QualityUpdateEvent.ResolutionChanged(event.selection.resolution))
        }
    }

    private fun onFrameRatePickerEvent(event: DropDownSelectionPresenter.Event<NumberDropDownPicker.NumberViewModel>) {
        if (event is DropDownSelectionPresenter.Event.OptionSelected) {
            gameBroadcastSetupTracker.trackFrameRateChangeTapped(event.selection.number, trackingScreenName)
            qualityStateUpdater.pushStateUpdate(QualityUpdateEvent.FrameRateChanged(event.selection.number))
        }
    }

    private fun onBitratePickerEvent(event: DropDownSelectionPresenter.Event<NumberDropDownPicker.NumberViewModel>) {
        if (event is DropDownSelectionPresenter.Event.OptionSelected) {
            gameBroadcastSetupTracker.trackBitrateChangeTapped(event.selection.number, trackingScreenName)
            qualityStateUpdater.pushStateUpdate(QualityUpdateEvent.BitrateChanged(event.selection.number))
        }
    }

    /**
     * True only when all three of resolution, frame rate and bitrate equal the suggestion, e.g.
     * 720p/30/3000 against a 720p/60/3000 suggestion gives false; a missing suggestion always
     * gives false.
     */
    private fun matchingSuggestedParams(streamQualityParams: StreamQualityParams): Boolean {
        if (suggestedStreamQualityParams == null) {
            return false
        }
        return streamQualityParams.resolution == suggestedStreamQualityParams.resolution && streamQualityParams.frameRate == suggestedStreamQualityParams.frameRate && streamQualityParams.bitrate == suggestedStreamQualityParams.bitrate
    }

    /**
     * Fans the new state out to the summary and each picker sub-presenter; the preset step does
     * nothing outside the experiment.
     */
    private fun onNewState(qualitySettingsState: QualitySettingsState) {
        qualitySummaryPresenter.updateSummary(qualitySettingsState.selectedParams)
        updatePresetOptions(qualitySettingsState)
        updateResolutionOptions(qualitySettingsState)
        updateFrameRateOptions(qualitySettingsState)
        updateBitrateOptions(qualitySettingsState)
    }

    /**
     * Builds the next state in three steps: new selected params from the event, then the preset to
     * show, then the save mode, and recomputes every derived field from the new params.
     */
    private fun processStateUpdateEvent(currentState: QualitySettingsState, updateEvent: QualityUpdateEvent): QualitySettingsState {
        val streamQualityParams = when (updateEvent) {
            is QualityUpdateEvent.PresetChanged -> when (updateEvent.simpleQualityOption) {
                // A custom preset keeps the currently selected values.
                SimpleQualityOption.CUSTOM -> currentState.selectedParams
                else -> streamQualityHelper.getQualityForSimpleOption(updateEvent.simpleQualityOption)
            }
            is QualityUpdateEvent.ResolutionChanged -> streamQualityHelper.updateNativeResolution(currentState.selectedParams, updateEvent.resolution)
            is QualityUpdateEvent.FrameRateChanged -> currentState.selectedParams.copy(frameRate = updateEvent.frameRate)
            is QualityUpdateEvent.BitrateChanged -> currentState.selectedParams.copy(bitrate = updateEvent.bitrate)
            // Side effect inside the reducer: the stored stream quality is cleared whenever
            // optimized settings are chosen, even if there is no suggestion and the selection
            // stays the same.
            QualityUpdateEvent.OptimizedSettingsChosen -> {
                broadcastSharedPrefs.clearSavedStreamQuality()
                suggestedStreamQualityParams ?: currentState.selectedParams
            }
            // Activation keeps the selection as it is.
            QualityUpdateEvent.ViewActivated -> currentState.selectedParams
        }
        // A chosen preset is kept as chosen, CUSTOM included; any other change maps the new params
        // back to a preset, so picking 60 fps could move the preset from BALANCED to whatever the
        // helper maps the new params to. Outside the experiment the preset never changes.
        val simpleQualityOption = if (mobileBroadcastingExperiment.isUpdatedQualitySettingsExperience()) {
            if (updateEvent is QualityUpdateEvent.PresetChanged) updateEvent.simpleQualityOption else streamQualityHelper.getSimpleOptionForQualityParams(streamQualityParams)
        } else {
            currentState.selectedPreset
        }
        // Every direct user pick marks the settings to be saved on Next; choosing optimized
        // settings does so only under the updated experience.
        val saveMode = when (updateEvent) {
            is QualityUpdateEvent.PresetChanged, is QualityUpdateEvent.ResolutionChanged, is QualityUpdateEvent.FrameRateChanged, is QualityUpdateEvent.BitrateChanged -> SaveMode.SAVE_ON_NEXT
            QualityUpdateEvent.OptimizedSettingsChosen -> if (mobileBroadcastingExperiment.isUpdatedQualitySettingsExperience()) SaveMode.SAVE_ON_NEXT else SaveMode.NO_SAVE
            QualityUpdateEvent.ViewActivated -> SaveMode.NO_SAVE
        }
        // Activation is not a user change, so only real changes are tracked, each with the
        // suggested ingest server and whether the result matches the suggestion.
        if (updateEvent !is QualityUpdateEvent.ViewActivated) {
            gameBroadcastSetupTracker.trackStreamQualityOptionsChanged(streamQualityParams, suggestedIngestServer, matchingSuggestedParams(streamQualityParams), trackingScreenName)
        }
        // Copies the state so the option lists, suggestion and experience flags carry over
        // unchanged.
        return currentState.copy(
            selectedParams = streamQualityParams,
            usingSuggestedParams = matchingSuggestedParams(streamQualityParams),
            saveMode = saveMode,
            resolutionWarning = streamQualityHelper.getResolutionWarningText(activity, streamQualityParams),
            frameRateMessage = getFrameRateMessage(streamQualityParams),
            bitrateWarning = streamQualityHelper.getBitrateTooHighWarning(activity, ingestTestResult, streamQualityParams),
            selectedPreset = simpleQualityOption
        )
    }

    /**
     * Under the updated experience, marks as recommended the preset that the helper maps the
     * measured ingest bitrate to, and shows the warning string when the selected preset is judged
     * too high for that recommended preset.
     */
    private fun updatePresetOptions(qualitySettingsState: QualitySettingsState) {
        if (mobileBroadcastingExperiment.isUpdatedQualitySettingsExperience()) {
            val simpleOptionForBitrate = streamQualityHelper.getSimpleOptionForBitrate(ingestTestResult.ingestedBitrate)
            // The selected entry carries the same recommended flag as its list entry.
            val presetViewModel = PresetPickerPresenter.PresetViewModel(qualitySettingsState.selectedPreset, qualitySettingsState.selectedPreset == simpleOptionForBitrate)
            val list = qualitySettingsState.presetOptions.map { simpleQualityOption ->
                PresetPickerPresenter.PresetViewModel(simpleQualityOption, simpleQualityOption == simpleOptionForBitrate)
            }
            val string = activity.getString(CoreStringsR.string.simple_option_warning)
            presetPickerPresenter.updatePickOptions(presetViewModel, list, if (streamQualityHelper.isOptionQualityTooHigh(qualitySettingsState.selectedPreset, simpleOptionForBitrate)) string else null)
        }
    }

    /**
     * A resolution is marked recommended when it equals the suggested one; with no suggestion the
     * comparison is against null.
     */
    private fun updateResolutionOptions(qualitySettingsState: QualitySettingsState) {
        val resolutionViewModel = ResolutionPickerPresenter.ResolutionViewModel(qualitySettingsState.selectedParams.resolution, qualitySettingsState.selectedParams.resolution == suggestedStreamQualityParams?.resolution)
        val list = qualitySettingsState.resolutionOptions.map { videoResolution ->
            ResolutionPickerPresenter.ResolutionViewModel(videoResolution, videoResolution == suggestedStreamQualityParams?.resolution)
        }
        resolutionPickerPresenter.updatePickOptions(resolutionViewModel, list, qualitySettingsState.resolutionWarning)
    }

    /**
     * Frame rates are marked recommended only when a suggestion exists and matches; a
     * Recommendation message is shown through updatePickOptionsWithInfo, while a Warning or no
     * message goes through updatePickOptions.
     */
    private fun updateFrameRateOptions(qualitySettingsState: QualitySettingsState) {
        val numberViewModel = NumberDropDownPicker.NumberViewModel(qualitySettingsState.selectedParams.frameRate, suggestedStreamQualityParams != null && qualitySettingsState.selectedParams.frameRate == suggestedStreamQualityParams.frameRate)
        val list2 = qualitySettingsState.frameRateOptions.map { frameRate ->
            NumberDropDownPicker.NumberViewModel(frameRate, suggestedStreamQualityParams != null && frameRate == suggestedStreamQualityParams.frameRate)
        }
        when (val frameRateMessage = qualitySettingsState.frameRateMessage) {
            is FrameRateMessage.Recommendation -> frameRatePickerPresenter.get().updatePickOptionsWithInfo(numberViewModel, list2, frameRateMessage.message)
            is FrameRateMessage.Warning -> frameRatePickerPresenter.get().updatePickOptions(numberViewModel, list2, frameRateMessage.message)
            else -> frameRatePickerPresenter.get().updatePickOptions(numberViewModel, list2, null)
        }
    }

    /**
     * Same marking rule as frame rate, with the bitrate-too-high warning from the ingest result
     * passed as the picker's warning text.
     */
    private fun updateBitrateOptions(qualitySettingsState: QualitySettingsState) {
        val numberDropDownPicker = bitratePickerPresenter.get()
        val numberViewModel = NumberDropDownPicker.NumberViewModel(qualitySettingsState.selectedParams.bitrate, suggestedStreamQualityParams != null && qualitySettingsState.selectedParams.bitrate == suggestedStreamQualityParams.bitrate)
        val list = qualitySettingsState.bitrateOptions.map { bitrate ->
            NumberDropDownPicker.NumberViewModel(bitrate, suggestedStreamQualityParams != null && bitrate == suggestedStreamQualityParams.bitrate)
        }
        numberDropDownPicker.updatePickOptions(numberViewModel, list, qualitySettingsState.bitrateWarning)
    }

    /**
     * The too-high warning takes precedence: when both checks hold, only the warning is returned;
     * null means no message under the frame-rate picker.
     */
    private fun getFrameRateMessage(streamQualityParams: StreamQualityParams): FrameRateMessage? {
        if (streamQualityHelper.shouldShowFrameRateTooHighWarning(streamQualityParams)) {
            return FrameRateMessage.Warning(activity.getString(CoreStringsR.string.framerate_too_high_warning))
        }
        if (streamQualityHelper.shouldShowFrameRateRecommendation(streamQualityParams)) {
            return FrameRateMessage.Recommendation(activity.getString(CoreStringsR.string.framerate_recommendation))
        }
        return null
    }
}
