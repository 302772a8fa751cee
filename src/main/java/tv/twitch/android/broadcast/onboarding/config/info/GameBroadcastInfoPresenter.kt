/*
 * Runs the stream-info setup screen shown before a game broadcast, from editing title and category
 * to launching the stream controls. The presenter keeps one StreamInfoState in a StateUpdater.
 * Metadata edits, view events, category picks and the fetched broadcast info are all pushed into
 * it, and StreamParametersUpdater folds each one into new StreamParameters. The side-effect stream
 * then acts on the result. View events route to quality settings, stream tips or the launch path,
 * and stream-info events are handed back to the metadata presenter. Launching validates the
 * metadata, may show a quality warning, and then opens the controls, saves preferences and sends
 * the channel update.
 */
package tv.twitch.android.broadcast.onboarding.config.info

import android.view.Menu
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.app.broadcast.ScreenCaptureParams
import tv.twitch.android.app.broadcast.ingest.IngestTestResult
import tv.twitch.android.app.broadcast.quality.StreamQualityParams
import tv.twitch.android.broadcast.R
import tv.twitch.android.broadcast.gamebroadcast.StreamControlsParams
import tv.twitch.android.broadcast.gamebroadcast.requirements.GameBroadcastRequirement
import tv.twitch.android.broadcast.onboarding.category.GameBroadcastCategoryRepository
import tv.twitch.android.broadcast.onboarding.config.GameBroadcastConfigUpdateEvent
import tv.twitch.android.broadcast.onboarding.config.StreamMetadata
import tv.twitch.android.broadcast.onboarding.config.StreamMetadataPresenter
import tv.twitch.android.broadcast.onboarding.config.StreamParameters
import tv.twitch.android.broadcast.onboarding.config.StreamParametersUpdater
import tv.twitch.android.broadcast.onboarding.config.StreamQualityWarningConfirmationDialogFactory
import tv.twitch.android.broadcast.onboarding.quality.helper.StreamQualityHelper
import tv.twitch.android.broadcast.onboarding.quality.helper.UserQualitySettingsProvider
import tv.twitch.android.broadcast.onboarding.quality.simple.SimpleQualityOption
import tv.twitch.android.broadcast.routers.GameBroadcastingRouter
import tv.twitch.android.broadcast.routers.InternalBroadcastRouter
import tv.twitch.android.broadcast.tracker.GameBroadcastSetupTracker
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.BroadcasterLanguage
import tv.twitch.android.models.broadcast.VideoStreamSettingsResponse
import tv.twitch.android.provider.experiments.helpers.MobileBroadcastingExperiment
import tv.twitch.android.shared.analytics.availability.Availability
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.shared.analytics.availability.CommonUnavailabilityReason
import tv.twitch.android.shared.broadcast.preferences.BroadcastingSharedPreferences
import tv.twitch.android.shared.broadcast.quality.QualitySettingsDestination
import tv.twitch.android.shared.creator.broadcast.video.settings.CreatorBroadcastVideoStreamSettingsProvider
import tv.twitch.android.shared.creator.stream.info.StreamInfoFetcher
import tv.twitch.android.shared.creator.stream.info.network.BroadcastInfoResponse
import tv.twitch.android.shared.creator.stream.info.network.UpdateChannelModel
import tv.twitch.android.shared.share.panel.ShareUtil
import tv.twitch.android.shared.ui.menus.menuitem.MenuItemPresenter
import tv.twitch.android.shared.ui.menus.menusectionheader.MenuSectionHeaderPresenter
import tv.twitch.android.util.ToastUtil

/**
 * categoryRepository and ingestTestResult are plain constructor parameters, not fields, so they
 * are only reachable while the initial state is built and during init. The experiment check on
 * isUpdatedQualitySettingsExperience decides in several places whether the quality and tips
 * actions appear as inline rows (the three menu presenters) or as overflow menu items.
 */
class GameBroadcastInfoPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val accountManager: TwitchAccountManager,
    private val broadcastRouter: InternalBroadcastRouter,
    private val broadcastSharedPrefs: BroadcastingSharedPreferences,
    private val gameBroadcastingRouter: GameBroadcastingRouter,
    private val gameBroadcastSetupTracker: GameBroadcastSetupTracker,
    private val shareHelper: ShareUtil.Helper,
    private val streamMetadataPresenter: StreamMetadataPresenter,
    private val streamInfoFetcher: StreamInfoFetcher,
    private val videoStreamSettingsProvider: CreatorBroadcastVideoStreamSettingsProvider,
    private val streamParametersUpdater: StreamParametersUpdater,
    private val streamQualityHelper: StreamQualityHelper,
    private val toastUtil: ToastUtil,
    private val userQualitySettingsProvider: UserQualitySettingsProvider,
    private val availabilityTracker: AvailabilityTracker,
    private val mobileBroadcastingExperiment: MobileBroadcastingExperiment,
    private val streamQualityWarningConfirmationDialog: StreamQualityWarningConfirmationDialogFactory,
    private val streamQualitySectionHeaderPresenter: MenuSectionHeaderPresenter,
    private val streamQualityItemPresenter: MenuItemPresenter,
    private val streamTipsItemPresenter: MenuItemPresenter,
    categoryRepository: GameBroadcastCategoryRepository,
    ingestTestResult: IngestTestResult,
) : RxPresenter<GameBroadcastInfoPresenter.StreamInfoState, GameBroadcastInfoViewDelegate>() {

    // The initial state has an empty title, empty lists, no category and
    // BroadcasterLanguage.Other, so a launch is rejected by verifyBroadcastingParams until fetched
    // info or user edits fill in a title and category. The quality params come from the user's
    // stored settings when the presenter is constructed.
    private val stateUpdater: StateUpdater<StreamInfoState, GameBroadcastConfigUpdateEvent> =
        object : StateUpdater<StreamInfoState, GameBroadcastConfigUpdateEvent>(
            StreamInfoState(
                params = StreamParameters(
                    accountManager.getUserModel(),
                    StreamMetadata(
                        "",
                        null,
                        "",
                        emptyList(),
                        emptyList(),
                        null,
                        BroadcasterLanguage.Other,
                        emptyList()
                    ),
                    ingestTestResult,
                    userQualitySettingsProvider.getGameBroadcastQualityParams(),
                    null
                )
            )
        ) {
            // Every event produces a whole new state built from the previous params, and activity
            // is passed through for the updater's use. Nothing else writes the state, so all
            // changes must go through pushStateUpdate.
            override fun processStateUpdate(
                currentState: StreamInfoState,
                updateEvent: GameBroadcastConfigUpdateEvent
            ): StreamInfoState {
                return StreamInfoState(
                    params = streamParametersUpdater.updateStreamParameters(
                        activity,
                        currentState.params,
                        updateEvent
                    )
                )
            }
        }

    // Equality and hashCode depend only on params, so two states holding equal StreamParameters
    // count as the same state.
    class StreamInfoState(val params: StreamParameters) : PresenterState, ViewDelegateState {
        override fun toString(): String {
            return "StreamInfoState(params=$params)"
        }

        override fun hashCode(): Int {
            return params.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StreamInfoState) return false

            if (params != other.params) return false

            return true
        }
    }

    // Sub-presenters are registered before any subscription so they receive the same lifecycle
    // events as this presenter.
    init {
        registerSubPresentersForLifecycleEvents(
            streamMetadataPresenter,
            streamQualitySectionHeaderPresenter,
            streamQualityItemPresenter,
            streamTipsItemPresenter
        )
        renderViewOnStateChange()
        registerStateUpdater(stateUpdater)
        // Edits made in the metadata form come back as update events and are folded into the
        // shared state like any other event.
        directSubscribe(streamMetadataPresenter.observeStreamInfoUpdates()) { event ->
            stateUpdater.pushStateUpdate(event)
        }
        // Side effects are delivered with the state after the event has been applied. View events
        // therefore act on the newest params, and metadata events pass the updated metadata back
        // to the form.
        directSubscribe(stateUpdater.sideEffectObserver) { (_, state, event) ->
            when (event) {
                is GameBroadcastConfigUpdateEvent.ViewEvent -> {
                    onViewEventReceived(event, state)
                }
                is GameBroadcastConfigUpdateEvent.StreamInfoEvent -> {
                    streamMetadataPresenter.updateStreamMetadata(state.params.streamMetadata, event)
                }
                // Quality and ingest test events change the state only.
                else -> Unit
            }
        }
        // A category picked elsewhere in the flow becomes a CategoryUpdated event, so the
        // selection lands in the same state as edits made on this screen.
        directSubscribe(categoryRepository.observeSelectedCategoryModel()) {
            stateUpdater.pushStateUpdate(
                GameBroadcastConfigUpdateEvent.StreamInfoEvent.CategoryUpdated(
                    it
                )
            )
        }

        // The row clicks are subscribed only in the updated experience, because only then are
        // these rows shown (see maybeAttachUpdatedExperience).
        if (mobileBroadcastingExperiment.isUpdatedQualitySettingsExperience()) {
            directSubscribe(
                viewEventObserver(streamQualityItemPresenter),
                onNext = ::onStreamQualityClicked
            )

            directSubscribe(
                viewEventObserver(streamTipsItemPresenter),
                onNext = ::onStreamTipsClicked
            )
        }

        // The fetch starts during construction, before any view is attached. Its result reaches
        // the view only through the state, so it can arrive before or after attach.
        fetchBroadcastConfig()
    }

    // The metadata presenter and the inline rows are given their containers before super.attach.
    // View-delegate events are pushed straight into the state updater and handled in the
    // side-effect subscriber.
    override fun attach(viewDelegate: GameBroadcastInfoViewDelegate) {
        streamMetadataPresenter.attach(viewDelegate.streamMetadataViewDelegate)
        maybeAttachUpdatedExperience(viewDelegate)
        directSubscribe(viewDelegate.eventObserver()) {
            stateUpdater.pushStateUpdate(it)
        }
        super.attach(viewDelegate)
    }

    override fun onActive() {
        super.onActive()
        gameBroadcastSetupTracker.trackConfigPageView()
    }

    // The rerun-test and stream-tips menu items are visible only outside the updated experience,
    // where the inline rows stand in for them.
    fun attachMenu(menu: Menu) {
        val shouldShowMenuItems = !mobileBroadcastingExperiment.isUpdatedQualitySettingsExperience()
        menu.findItem(R.id.rerun_test).isVisible = shouldShowMenuItems
        menu.findItem(R.id.broadcast_info_overflow_menu_item_stream_tips).isVisible =
            shouldShowMenuItems
    }

    // Records the tap, then shares the mobile-stream text built from the current username. It
    // returns true so a menu handler can treat the selection as consumed.
    fun shareStream(): Boolean {
        gameBroadcastSetupTracker.trackShareStreamTapped()
        shareHelper.shareText(shareHelper.getShareTextForMobileStream(accountManager.getUsername()).body, null)
        return true
    }

    fun showStreamTips(): Boolean {
        gameBroadcastSetupTracker.trackStreamTipsTapped()
        broadcastRouter.routeToStreamTipsFromBroadcastInfoFragment()
        return true
    }

    fun rerunIngestTest() {
        gameBroadcastSetupTracker.trackRerunNetworkTestTapped(GameBroadcastSetupTracker.BroadcastSetupScreen.Config)
        broadcastRouter.rerunIngestTest()
    }

    // Does nothing outside the updated experience. Otherwise it fills the section header, the
    // quality row and the tips row.
    private fun maybeAttachUpdatedExperience(delegate: GameBroadcastInfoViewDelegate) {
        if (mobileBroadcastingExperiment.isUpdatedQualitySettingsExperience()) {
            streamQualitySectionHeaderPresenter.setViewDelegateContainer(delegate.streamQualityHeaderContainer)
            streamQualitySectionHeaderPresenter.show(null)

            streamQualityItemPresenter.setViewDelegateContainer(delegate.streamQualityItemContainer)
            // The quality summary is read from the stored user settings at attach time, not from
            // the presenter state. If those settings are null, the row is shown without a
            // description.
            val qualityParams = userQualitySettingsProvider.getGameBroadcastQualityParams()
            streamQualityItemPresenter.show(
                title = StringResource.fromStringId(tv.twitch.android.core.strings.R.string.stream_quality),
                description = qualityParams?.let { params ->
                    val simpleOption = streamQualityHelper.getSimpleOptionForQualityParams(params)
                    // The CUSTOM option gets the detailed summary string, while every other simple
                    // option gets the short summary.
                    simpleOption.shortDescription(
                        when (simpleOption) {
                            SimpleQualityOption.CUSTOM -> params.toDetailedSummaryString(activity)
                            else -> params.toSummaryString(activity)
                        }
                    )
                }
            )

            streamTipsItemPresenter.setViewDelegateContainer(delegate.streamTipsItemContainer)
            streamTipsItemPresenter.show(
                title = StringResource.fromStringId(
                    tv.twitch.android.core.strings.R.string.game_broadcast_stream_tips_fragment_title
                )
            )
        }
    }

    // On success, the fetched info becomes a BroadcastInfoFetched state event and availability is
    // reported as Available. On error, only unavailability is tracked, so the state keeps its
    // empty initial metadata.
    private fun fetchBroadcastConfig() {
        asyncSubscribe(
            streamInfoFetcher.fetchBroadcastInfo(),
            onSuccess = { broadcastInfo: BroadcastInfoResponse ->
                availabilityTracker.trackAvailability(
                    AvailabilityComponent.MobileBroadcastingSetup,
                    Availability.Available
                )
                stateUpdater.pushStateUpdate(
                    GameBroadcastConfigUpdateEvent.StreamInfoEvent.BroadcastInfoFetched(
                        broadcastInfo
                    )
                )
            },
            onError = {
                availabilityTracker.trackAvailability(
                    AvailabilityComponent.MobileBroadcastingSetup,
                    Availability.Unavailable(reason = CommonUnavailabilityReason.ApiError.getReason())
                )
            }
        )
    }

    // Handles view events after the state has been updated, using the state that came with the
    // event.
    private fun onViewEventReceived(
        event: GameBroadcastConfigUpdateEvent.ViewEvent,
        state: StreamInfoState
    ) {
        when (event) {
            // Back press leaves this screen for the quality selection, tagged as coming from
            // category selection.
            GameBroadcastConfigUpdateEvent.ViewEvent.BackPressed -> {
                showSimpleQualityConfig(
                    state.params.ingestTestResult,
                    isFromCategorySelection = true
                )
            }

            GameBroadcastConfigUpdateEvent.ViewEvent.StreamQualityRequested -> {
                showSimpleQualityConfig(
                    state.params.ingestTestResult,
                    isFromCategorySelection = false
                )
            }

            GameBroadcastConfigUpdateEvent.ViewEvent.StreamTipsClicked -> {
                showStreamTips()
            }

            is GameBroadcastConfigUpdateEvent.ViewEvent.StartStreamClicked -> {
                // The launch tracking and everything after it run only when both the title and the
                // category are present.
                if (verifyBroadcastingParams(event.params)) {
                    gameBroadcastSetupTracker.trackOpenHudTapped()
                    // The quality warning can only appear in the updated experience, and only when
                    // the helper judges the current params too high against the bitrate-based
                    // recommendation.
                    if (mobileBroadcastingExperiment.isUpdatedQualitySettingsExperience() && areCurrentParamsTooHigh(
                            event.params
                        )
                    ) {
                        gameBroadcastSetupTracker.trackSelectedStreamQualityWarningShown(
                            selectedParams = currentStreamQualityParams(event.params),
                            recommendedParams = recommendedParameters(event.params)
                        )
                        // Both dialog buttons record which choice was made. Edit returns to
                        // quality selection, while confirm launches with the params as they are.
                        streamQualityWarningConfirmationDialog.createDialog(
                            onEditClicked = {
                                gameBroadcastSetupTracker.trackStreamQualityWarningInteraction(
                                    launchAnyway = false
                                )
                                showSimpleQualityConfig(
                                    event.params.ingestTestResult,
                                    isFromCategorySelection = false
                                )
                            },
                            onConfirmClicked = {
                                gameBroadcastSetupTracker.trackStreamQualityWarningInteraction(
                                    launchAnyway = true
                                )
                                openStreamControlHud(event.params)
                            }
                        ).show()
                    } else {
                        openStreamControlHud(event.params)
                    }
                }
            }
        }
    }

    // Records SIMPLE as the last-used quality destination before routing. The origin tag is chosen
    // by the flag: true gives "GameBroadcastCategoryFragmentTag" and false gives
    // "GameBroadcastInfoFragmentTag".
    private fun showSimpleQualityConfig(
        result: IngestTestResult,
        isFromCategorySelection: Boolean,
    ) {
        broadcastSharedPrefs.setLastUsedQualitySettingsDestination(QualitySettingsDestination.SIMPLE)
        broadcastRouter.routeToRequirement(
            when (isFromCategorySelection) {
                true -> "GameBroadcastCategoryFragmentTag"
                false -> "GameBroadcastInfoFragmentTag"
            },
            GameBroadcastRequirement.QualitySettingsSelectionRequired(result)
        )
    }

    // This is reached only after verifyBroadcastingParams passes, so the category is non-null
    // here. The metadata presenter's resources are cleared before leaving the screen.
    private fun openStreamControlHud(parameters: StreamParameters) {
        streamMetadataPresenter.clearResources()
        gameBroadcastSetupTracker.trackLaunchGameSnapshot(
            currentStreamQualityParams(parameters),
            recommendedParameters(parameters),
            parameters.ingestTestResult.ingestedBitrate
        )
        gameBroadcastingRouter.openStreamControls(
            StreamControlsParams(
                screenCaptureParams = ScreenCaptureParams(
                    broadcastingParams = parameters.toServiceParams(),
                    streamQualityParams = currentStreamQualityParams(parameters),
                    selectedIngestServer = parameters.ingestTestResult.ingestServer,
                    recommendedQualityParams = streamQualityHelper.getRecommendedQuality(
                        parameters.ingestTestResult.ingestedBitrate
                    )
                ),
                showStreamControlsOnboardingTooltip = broadcastSharedPrefs.hasShownStreamControlsOnboarding
                    .not(),
            )
        )
        // Remembers the launched category id in shared preferences.
        broadcastSharedPrefs.savedStreamCategoryId =
            parameters.streamMetadata.category?.id
        if (!broadcastSharedPrefs.hasShownStreamControlsOnboarding) {
            broadcastSharedPrefs.hasShownStreamControlsOnboarding = true
        }
        // The channel update and the archive setting are sent after the controls are opened. Their
        // callbacks then act on a screen that has already been navigated away from.
        updateBroadcastInfo(parameters)
        // The archive setting is sent only when shouldForceArchive is non-null; null leaves the
        // channel setting untouched.
        parameters.shouldForceArchive?.let {
            updateArchiveVodsSetting(parameters.channel.id, it)
        }
    }

    // Both sides are derived from the same StreamParameters, so the check reflects any custom
    // params the user chose.
    private fun areCurrentParamsTooHigh(parameters: StreamParameters) : Boolean {
        val currentParams = currentStreamQualityParams(parameters)
        val recommendedParams = recommendedParameters(parameters)
        return streamQualityHelper.areStreamParamsTooHigh(currentParams, recommendedParams)
    }

    // Custom quality params win when present. Otherwise the recommendation derived from the ingest
    // test bitrate is used.
    private fun currentStreamQualityParams(parameters: StreamParameters): StreamQualityParams {
        return parameters.customStreamQualityParams ?: recommendedParameters(
            parameters
        )
    }

    // Recomputed from the ingest bitrate on every call rather than cached, so each caller sees the
    // same derivation.
    private fun recommendedParameters(parameters: StreamParameters): StreamQualityParams {
        return streamQualityHelper.getRecommendedQuality(
            parameters.ingestTestResult.ingestedBitrate
        )
    }

    // The title is checked first, so a draft with an empty title and no category shows only the
    // title toast. A whitespace-only title passes, since only isEmpty is tested.
    private fun verifyBroadcastingParams(parameters: StreamParameters): Boolean {
        if (parameters.streamMetadata.title.isEmpty()) {
            toastUtil.showToast(tv.twitch.android.core.strings.R.string.empty_titles_not_allowed)
            return false
        } else if (parameters.streamMetadata.category == null) {
            toastUtil.showToast(tv.twitch.android.core.strings.R.string.empty_category_is_not_allowed)
            return false
        }
        return true
    }

    private fun updateBroadcastInfo(
        parameters: StreamParameters
    ) {
        // isStreamSponsored is always sent as false. Tags are sent by id, while freeform tags are sent by
        // name.
        with(parameters.streamMetadata) {
            // On success, mobile broadcasting is exited and, if the category carries a game
            // package name, that app is launched. On error, a network toast is shown and
            // broadcasting is still exited, but no game is launched.
            asyncSubscribe(
                streamInfoFetcher.updateBroadcastInfo(
                    UpdateChannelModel(
                        status = title,
                        game = category?.category,
                        language = language,
                        tagIds = tags.map { it.id },
                        freeformTagNames = freeformTags.map { it.name },
                        contentLabels = contentLabels,
                        isStreamSponsored = false,
                        liveUpNotification = liveUpNotification
                    )
                ),
                onSuccess = {
                    broadcastRouter.exitMobileBroadcasting()
                    parameters.streamMetadata.category?.gamePackageName?.let {
                        // The category is non-null inside this block because gamePackageName was
                        // read from it. orEmpty covers a null category name.
                        gameBroadcastSetupTracker.trackLaunchSelectedGame(parameters.streamMetadata.category?.category.orEmpty())
                        broadcastRouter.launchAppWithPackageName(it)
                    }
                },
                onError = {
                    toastUtil.showToast(tv.twitch.android.core.strings.R.string.network_error)
                    broadcastRouter.exitMobileBroadcasting()
                }
            )
        }
    }

    // Only a response of the Error variant is surfaced, as a toast. Any other response finishes
    // silently.
    private fun updateArchiveVodsSetting(channelId: Int, archiveVods: Boolean) {
        asyncSubscribe(
            videoStreamSettingsProvider.updateArchiveVodsSetting(channelId, archiveVods),
            onSuccess = {
                if (it is VideoStreamSettingsResponse.Error) {
                    toastUtil.showToast(tv.twitch.android.core.strings.R.string.save_your_broadcasts_error_toast)
                }
            }
        )
    }

    // Only click events are forwarded. They enter the state updater as StreamQualityRequested and
    // reach onViewEventReceived through the side-effect subscriber.
    private fun onStreamQualityClicked(event: MenuItemPresenter.Event) {
        if (event is MenuItemPresenter.Event.View.Click) {
            stateUpdater.pushStateUpdate(GameBroadcastConfigUpdateEvent.ViewEvent.StreamQualityRequested)
        }
    }

    // Same path as quality clicks: a click becomes StreamTipsClicked, which ends in
    // showStreamTips.
    private fun onStreamTipsClicked(event: MenuItemPresenter.Event) {
        if (event is MenuItemPresenter.Event.View.Click) {
            stateUpdater.pushStateUpdate(GameBroadcastConfigUpdateEvent.ViewEvent.StreamTipsClicked)
        }
    }
}
