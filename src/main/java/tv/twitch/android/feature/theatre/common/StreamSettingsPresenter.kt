/*
 * Presenter for the theatre stream settings bottom sheet. It shows the sheet and applies or saves
 * the viewer's choices: player mode, quality, playback rate, auto popout, background audio, do not
 * disturb and landscape chat modes. A StreamSettingsClicked overlay event combines the first
 * player, report model and guest session values into showStreamSettings, which inflates the sheet
 * and pushes an initializing update. View events become Update events that processStateUpdate
 * folds into State. Apply writes the result to the player, preferences and tracker, then detaches
 * the sheet. A switch to a minimized or picture-in-picture player mode also detaches the sheet.
 */
package tv.twitch.android.feature.theatre.common

import androidx.fragment.app.FragmentActivity
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.presenter.registerViewFactory
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.feature.theatre.PlayerSettingsTracker
import tv.twitch.android.feature.theatre.clip.ConfigurableClipPlayerProvider
import tv.twitch.android.feature.theatre.watchparty.ConfigurableWatchPartyPlayerProvider
import tv.twitch.android.models.StreamSettingsUpdate
import tv.twitch.android.models.chat.LandscapeChatMode
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.provider.experiments.helpers.DisableAudioOnlyExperiment
import tv.twitch.android.provider.experiments.helpers.OneChatExperiment
import tv.twitch.android.shared.chromecast.ChromecastHelper
import tv.twitch.android.shared.gueststar.GuestStarReportExtras
import tv.twitch.android.shared.gueststar.GuestStarRequestToJoinRepository
import tv.twitch.android.shared.gueststar.pub.models.GuestStarSessionForViewerResponse
import tv.twitch.android.shared.one.chat.settings.OneChatSettingsPresenter
import tv.twitch.android.shared.pip.PictureInPictureSettings
import tv.twitch.android.shared.preferences.AppSettingsManager
import tv.twitch.android.shared.preferences.BackgroundAudioSetting
import tv.twitch.android.shared.preferences.PlaybackRateSetting
import tv.twitch.android.shared.preferences.TheatreLayoutPreferences
import tv.twitch.android.shared.report.pub.ReportContentType
import tv.twitch.android.shared.report.pub.ReportDialogRouter
import tv.twitch.android.shared.report.pub.UserReportModel
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider
import tv.twitch.android.shared.theatre.data.pub.model.PlayerConfiguration
import tv.twitch.android.shared.theatre.data.pub.model.RxPlayerOverlayEvent
import tv.twitch.android.shared.theatre.data.pub.model.TheatreViewState
import tv.twitch.android.shared.theatre.data.pub.model.VideoQuality
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.registerBottomSheetWithViewDelegateFactory
import tv.twitch.android.util.ToastUtil

/**
 * Most dependencies are read once per showing to build a StreamSettingsModel snapshot; the
 * updaters and the tracker receive the applied results. The view delegate is created by the
 * factory and handed in through attach.
 */
class StreamSettingsPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val adapterBinder: StreamSettingsGuestsReportingAdapterBinder,
    private val appSettingsManager: AppSettingsManager,
    private val chromecastHelper: ChromecastHelper,
    private val disableAudioOnlyExperiment: DisableAudioOnlyExperiment,
    private val guestStarRequestToJoinRepository: GuestStarRequestToJoinRepository,
    private val oneChatExperiment: OneChatExperiment,
    private val oneChatSettingsPresenter: OneChatSettingsPresenter,
    private val pictureInPictureSettings: PictureInPictureSettings,
    private val playerConfigurationUpdater: DataUpdater<PlayerConfiguration>,
    private val playerModeProvider: PlayerModeProvider,
    private val playerModeUpdater: DataUpdater<PlayerMode>,
    private val playerOverlayEventProvider: DataProvider<RxPlayerOverlayEvent>,
    private val reportDialogRouter: ReportDialogRouter,
    @Named("screenName") private val screenName: String,
    private val theatreConfigurationSettingsProvider: DataProvider<StreamSettings.ConfigurablePlayer>,
    private val contentReportModelProvider: DataProvider<UserReportModel>,
    private val theatreViewStateProvider: DataProvider<TheatreViewState>,
    private val toastUtil: ToastUtil,
    private val tracker: PlayerSettingsTracker,
    private val viewDelegateFactory: StreamSettingsViewDelegateFactory,
    private val theatreLayoutPreferences: TheatreLayoutPreferences,
) : RxPresenter<StreamSettingsPresenter.State, StreamSettingsViewDelegate>() {

    // Hidden is the start state and ignores every update except StreamSettingsInitialized.
    // StreamSettings holds what the sheet is editing.
    sealed class State : PresenterState, ViewDelegateState {
        object Hidden : State()
        /**
         * originalSettings is the mode and quality in effect when the sheet opened.
         * currentSettings stays null until an edit is made; while it is null, Apply skips mode
         * tracking and the player configuration push.
         */
        data class StreamSettings(
            val currentSettings: StreamSettingsUpdate?,
            val originalSettings: StreamSettingsUpdate,
            val settingsModel: StreamSettingsModel,
            val isChatSwitchingShortcutVisible: Boolean,
        ) : State()
    }

    // Each update is one edit event from the sheet and is reduced by processStateUpdate.
    sealed class Update : StateUpdateEvent {
        /**
         * Starts, or fully restarts, a showing with a fresh snapshot and no pending edit.
         */
        data class StreamSettingsInitialized(
            val originalSettings: StreamSettingsUpdate,
            val settingsModel: StreamSettingsModel,
        ) : Update()

        object ChatOnlyModeSelected : Update()
        data class AudioOnlyModeSelected(val audioOnlyName: String?) : Update()
        data class SelectedQualityUpdated(val selectedQuality: String?) : Update()
        data class AutoPopoutSwitchToggled(val isEnabled: Boolean) : Update()
        data class PlaybackRateSettingSelected(val setting: PlaybackRateSetting) : Update()
        data class BackgroundAudioSettingSelected(val setting: BackgroundAudioSetting) : Update()
        data class DoNotDisturbToggled(val isEnabled: Boolean) : Update()
        data class OneChatCheckboxUpdated(val isChecked: Boolean) : Update()
        data class ColumnCheckboxUpdated(val isChecked: Boolean) : Update()
        data class NoChatCheckboxUpdated(val isChecked: Boolean) : Update()
    }

    // Snapshot of player and preference values for one showing. Edits replace fields through copy,
    // and Apply reads the result back. The three chat flags map to the OneChat, Column and Hidden
    // landscape chat modes.
    data class StreamSettingsModel(
        val configurablePlayer: StreamSettings.ConfigurablePlayer,
        val backgroundAudioSetting: BackgroundAudioSetting,
        val isAutoPopoutEnabled: Boolean,
        val isChromecastConnected: Boolean,
        private val isSoundtrackUpdatesEnabled: Boolean,
        val userReportModel: UserReportModel,
        val usesCustomPip: Boolean,
        val disableAudioOnly: Boolean,
        val doNotDisturbEnabled: Boolean,
        val guestUserReportModels: List<UserReportModel>,
        val playbackRateSetting: PlaybackRateSetting,
        val isChatOverlayChecked: Boolean,
        val isColumnChatChecked: Boolean,
        val isNoChatChecked: Boolean,
    )

    // Starts at Hidden and hands every pushed update to the presenter's processStateUpdate, so all
    // state changes go through that one reducer.
    private val stateUpdater: StateUpdater<State, Update> = object : StateUpdater<State, Update>(State.Hidden) {
        override fun processStateUpdate(currentState: State, updateEvent: Update): State =
            this@StreamSettingsPresenter.processStateUpdate(currentState, updateEvent)
    }
    // Kept so Apply can show the error snackbar. It is assigned only in attach.
    private var viewDelegate: StreamSettingsViewDelegate? = null

    // These subscriptions are made without a view-detached disposal, so they last for the
    // presenter's whole life, not for one attached view.
    init {
        registerStateUpdater(stateUpdater)
        registerViewFactory(viewDelegateFactory)
        registerSubPresentersForLifecycleEvents(oneChatSettingsPresenter)
        // The view renders originalSettings, not currentSettings. Pending edits reach it only
        // through settingsModel fields, or through the view's own controls.
        directSubscribe(viewAndStateObserver()) { (viewDelegate, state) ->
            // Hidden draws nothing; the sheet is detached then.
            if (state is State.StreamSettings) {
                viewDelegate.render(
                    StreamSettingsViewDelegate.State(
                        state.originalSettings,
                        state.settingsModel,
                        state.isChatSwitchingShortcutVisible
                    )
                )
            }
        }
        // Subscribed in init, so a minimize can close the sheet even before a view is attached.
        observePlayerModeChanges()
        observeShowSettingsRequest()
        // Guest rows in the adapter emit click events that open the report dialog for that guest.
        directSubscribe(adapterBinder.observeGuestClickEvents()) {
            onReportGuestClicked(it)
        }
    }

    // The adapter is set on every attach because each attach can bring a new view delegate.
    override fun attach(viewDelegate: StreamSettingsViewDelegate) {
        super.attach(viewDelegate)
        this.viewDelegate = viewDelegate
        viewDelegate.setAdapter(adapterBinder.adapter)

        // Each view event is paired with the latest presenter state, so handlers act on the
        // current settings snapshot. The subscription is disposed when the view detaches and is
        // made again on the next attach.
        directSubscribe(
            viewDelegate.eventObserver()
                .withLatestFrom(stateObserver()) { event, state -> event to state },
            DisposeOn.VIEW_DETACHED
        ) { (event, state) ->
                when (event) {
                    is StreamSettingsViewDelegate.Event.ApplySettingsClicked -> onApplySettingsClicked(state, event.isCcEnabled)
                    is StreamSettingsViewDelegate.Event.SubmitPlaybackIssueClicked -> {
                        // Outside a showing there is no player snapshot, so the issue report is
                        // tracked with an empty property map.
                        val videoTrackingProperties = if (state is State.StreamSettings) {
                            state.settingsModel.configurablePlayer.videoTrackingProperties
                        } else {
                            mapOf()
                        }
                        onSubmitPlaybackIssueClicked(event.issue, videoTrackingProperties)
                    }
                    is StreamSettingsViewDelegate.Event.AutoPopoutSwitchToggled -> onAutoPopoutToggled(event.isEnabled)
                    is StreamSettingsViewDelegate.Event.BackgroundAudioSettingSelected -> onBackgroundAudioSettingSelected(event.backgroundAudioSetting)
                    is StreamSettingsViewDelegate.Event.ReportBroadcasterClicked -> onReportBroadcasterClicked(event.reportUserModel)
                    is StreamSettingsViewDelegate.Event.ReportPlaybackIssueClicked -> onReportPlaybackIssueClicked()
                    is StreamSettingsViewDelegate.Event.ChatOnlyModeSelected -> onChatOnlyOptionSelected()
                    is StreamSettingsViewDelegate.Event.AudioOnlyModeSelected -> onAudioOnlyOptionSelected(event.audioOnlyName)
                    is StreamSettingsViewDelegate.Event.SelectedQualityUpdated -> onSelectedQualityUpdated(event.selectedQuality)
                    is StreamSettingsViewDelegate.Event.PlaybackRateSettingSelected -> onSelectedPlaybackRateUpdated(event.playbackRateSetting)
                    is StreamSettingsViewDelegate.Event.DoNotDisturbToggled -> onDoNotDisturbToggled(event.isEnabled)
                    is StreamSettingsViewDelegate.Event.ColumnCheckboxUpdated -> stateUpdater.pushStateUpdate(Update.ColumnCheckboxUpdated(event.isChecked))
                    is StreamSettingsViewDelegate.Event.OneChatCheckboxUpdated -> stateUpdater.pushStateUpdate(Update.OneChatCheckboxUpdated(event.isChecked))
                    is StreamSettingsViewDelegate.Event.NoChatCheckboxUpdated -> stateUpdater.pushStateUpdate(Update.NoChatCheckboxUpdated(event.isChecked))
                }
            }
        // The one-chat sub-presenter is given its container and chat-mode observer only when the
        // experiment is on. Otherwise it gets neither on attach.
        if (oneChatExperiment.isEnabled()) {
            oneChatSettingsPresenter.setViewDelegateContainer(viewDelegate.oneChatSettingsContainer)
            observeChatModeChanges()
        }
    }

    // Shows the one-chat settings only while the landscape chat preference is OneChat.
    // distinctUntilChanged stops repeated equal preferences from calling show or hide again.
    private fun observeChatModeChanges() {
        directSubscribe(
            theatreViewStateProvider.dataObserver()
                .map { it.chatViewModel.landscapeChatModePreference == LandscapeChatMode.OneChat }
                .distinctUntilChanged(),
            DisposeOn.VIEW_DETACHED
        ) {
            if (it) oneChatSettingsPresenter.show() else oneChatSettingsPresenter.hide()
        }
    }

    // Binds the factory's sheet to the given bottom sheet behaviour. The lambda passed here hides
    // the one-chat sub-presenter whenever the helper invokes it.
    fun registerBottomSheet(bottomSheet: BottomSheetBehaviorViewDelegate) {
        registerBottomSheetWithViewDelegateFactory(viewDelegateFactory, bottomSheet) {
            oneChatSettingsPresenter.hide()
        }
    }

    // Entry point for opening the sheet, reached from the overlay event flow. Without a guest
    // session argument, the guest report list is empty.
    fun showStreamSettings(
        configurablePlayer: StreamSettings.ConfigurablePlayer,
        userReportModel: UserReportModel,
        guestStarSessionResponse: GuestStarSessionForViewerResponse = GuestStarSessionForViewerResponse.NoSession,
    ) {
        // Inflating comes before the state push, so the view is in place to receive the
        // StreamSettings render.
        viewDelegateFactory.inflate()
        // The mode and quality in effect now are tracked as the starting choice.
        val originalSettings = getSavedSettings(configurablePlayer)
        trackCurrentPlayerMode(originalSettings)
        val streamSettingsModel = StreamSettingsModel(
            configurablePlayer = configurablePlayer,
            backgroundAudioSetting = appSettingsManager.getBackgroundAudioSetting(),
            isAutoPopoutEnabled = pictureInPictureSettings.isAutoPopoutEnabled(),
            isChromecastConnected = chromecastHelper.isConnected,
            isSoundtrackUpdatesEnabled = appSettingsManager.getSoundtrackUpdatesEnabled(),
            userReportModel = userReportModel,
            usesCustomPip = pictureInPictureSettings.usesCustomPip(),
            disableAudioOnly = disableAudioOnlyExperiment.getShouldDisableAudioOnly(),
            doNotDisturbEnabled = appSettingsManager.getDoNotDisturbEnabled(),
            guestUserReportModels = guestStarSessionResponse.toUserReportModels(),
            playbackRateSetting = PlaybackRateSetting(configurablePlayer.selectedPlaybackRate),
            isChatOverlayChecked = theatreLayoutPreferences.chatOverlayChecked,
            isColumnChatChecked = theatreLayoutPreferences.columnChatChecked,
            isNoChatChecked = theatreLayoutPreferences.noChatChecked,
        )
        // Pushed in Hidden or StreamSettings, this replaces the state and clears any pending edit
        // from an earlier showing.
        stateUpdater.pushStateUpdate(
            Update.StreamSettingsInitialized(
                originalSettings = originalSettings,
                settingsModel = streamSettingsModel
            ))
        // The adapter receives the same guest models as the snapshot; they are computed a second
        // time.
        adapterBinder.setItems(guestStarSessionResponse.toUserReportModels())
    }

    // Turns an active guest session into one livestream report model per guest; no session gives
    // an empty list.
    private fun GuestStarSessionForViewerResponse.toUserReportModels(): List<UserReportModel> {
        return when (this) {
            GuestStarSessionForViewerResponse.NoSession -> emptyList()
            is GuestStarSessionForViewerResponse.ActiveSession -> {
                // Every guest's extras carry the session's channel id, session id and the ids of
                // all guests in it. The numeric field comes from guest.userId.toInt(), which
                // throws NumberFormatException for a user id that is not a decimal integer.
                session.guests.map { guest ->
                    UserReportModel(
                        ReportContentType.LIVESTREAM_REPORT,
                        "",
                        guest.userId,
                        guest.userName,
                        guest.displayName,
                        screenName,
                        guest.userId.toInt(),
                        GuestStarReportExtras(
                            session.channelId,
                            session.sessionId,
                            session.guests.map { it.userId },
                        )
                    )
                }
            }
        }
    }

    // Gives the settings in effect when the sheet opens. Clip and watch-party players always get
    // the default video or Chromecast quality. A VOD in AUDIO_AND_CHAT gives AudioOnly. A live
    // stream can give AudioOnly or ChatOnly. If AUDIO_AND_CHAT has no audioOnlyName, the let
    // yields null and the trailing elvis falls back to the default.
    private fun getSavedSettings(player: StreamSettings.ConfigurablePlayer): StreamSettingsUpdate {
        val defaultStreamSettings =
            getDefaultStreamSettings(player.qualityOptions, player.selectedQualityOption)
        // The elvis after the whole if/else covers each branch, so the function never returns
        // null.
        return if (player is ConfigurableClipPlayerProvider || player is ConfigurableWatchPartyPlayerProvider) {
            defaultStreamSettings
        } else if (player.vod != null) {
            when (player.selectedPlayerMode) {
                PlayerMode.AUDIO_AND_CHAT -> player.audioOnlyName?.let { StreamSettingsUpdate.AudioOnly(it) }
                else -> defaultStreamSettings
            }
        } else {
            when (player.selectedPlayerMode) {
                PlayerMode.AUDIO_AND_CHAT -> player.audioOnlyName?.let { StreamSettingsUpdate.AudioOnly(it) }
                PlayerMode.CHAT_ONLY -> StreamSettingsUpdate.ChatOnly
                else -> defaultStreamSettings
            }
        } ?: defaultStreamSettings
    }

    // Pure reducer except that it reads the one-chat experiment flag and the Chromecast connection
    // at the time of the update.
    private fun processStateUpdate(state: State, update: Update): State {
        return when (state) {
            is State.Hidden -> {
                // Edits arriving while Hidden are dropped, so a stray event after close cannot
                // recreate the state.
                when (update) {
                    is Update.StreamSettingsInitialized ->
                        State.StreamSettings(
                            currentSettings = null,
                            originalSettings = update.originalSettings,
                            settingsModel = update.settingsModel,
                            isChatSwitchingShortcutVisible = oneChatExperiment.isEnabled()
                        )
                    else -> state
                }
            }
            is State.StreamSettings -> {
                // Edits to rate, auto popout, background audio and chat checkboxes set
                // currentSettings to itself or to originalSettings. This makes it non-null, so
                // Apply still pushes a player configuration with the new rate. For example,
                // changing only the rate from 1.0 to 1.5 leaves mode and quality at their
                // originals but still sends rate 1.5. Do not disturb skips this because Apply
                // saves it in every case.
                when (update) {
                    is Update.StreamSettingsInitialized -> State.StreamSettings(
                        currentSettings = null,
                        originalSettings = update.originalSettings,
                        settingsModel = update.settingsModel,
                        isChatSwitchingShortcutVisible = oneChatExperiment.isEnabled()
                    )
                    is Update.ChatOnlyModeSelected -> state.copy(currentSettings = StreamSettingsUpdate.ChatOnly)
                    is Update.AudioOnlyModeSelected -> state.copy(currentSettings = StreamSettingsUpdate.AudioOnly(update.audioOnlyName))
                    is Update.SelectedQualityUpdated -> {
                        // The quality is not checked against the options list here; it is stored
                        // as the view sent it.
                        val quality = update.selectedQuality
                        // The Chromecast connection is read at edit time, so the same quality
                        // becomes a Chromecast or a Video update depending on whether casting is
                        // connected then.
                        val settingsUpdate = if (chromecastHelper.isConnected) {
                            StreamSettingsUpdate.Chromecast(quality)
                        } else {
                            StreamSettingsUpdate.Video(quality)
                        }
                        state.copy(currentSettings = settingsUpdate)
                    }
                    is Update.PlaybackRateSettingSelected -> state.copy(
                        currentSettings = state.currentSettings ?: state.originalSettings,
                        settingsModel = state.settingsModel.copy(playbackRateSetting = update.setting),
                    )
                    is Update.AutoPopoutSwitchToggled -> state.copy(
                        currentSettings = state.currentSettings ?: state.originalSettings,
                        settingsModel = state.settingsModel.copy(isAutoPopoutEnabled = update.isEnabled))
                    is Update.BackgroundAudioSettingSelected -> state.copy(
                        currentSettings = state.currentSettings ?: state.originalSettings,
                        settingsModel = state.settingsModel.copy(backgroundAudioSetting = update.setting))
                    is Update.DoNotDisturbToggled -> state.copy(
                        settingsModel = state.settingsModel.copy(doNotDisturbEnabled = update.isEnabled))
                    is Update.NoChatCheckboxUpdated -> state.copy(
                        currentSettings = state.currentSettings ?: state.originalSettings,
                        settingsModel = state.settingsModel.copy(isNoChatChecked = update.isChecked))
                    is Update.ColumnCheckboxUpdated -> state.copy(
                        currentSettings = state.currentSettings ?: state.originalSettings,
                        settingsModel = state.settingsModel.copy(isColumnChatChecked = update.isChecked))
                    is Update.OneChatCheckboxUpdated -> state.copy(
                        currentSettings = state.currentSettings ?: state.originalSettings,
                        settingsModel = state.settingsModel.copy(isChatOverlayChecked = update.isChecked))
                }
            }
        }
    }

    // Default mode is plain video, or Chromecast while a cast session is connected, with the
    // quality resolved by getSelectedQuality.
    private fun getDefaultStreamSettings(
        qualityOptions: List<String>,
        selectedOption: String?,
    ): StreamSettingsUpdate {
        val quality = getSelectedQuality(qualityOptions, selectedOption)
        return if (chromecastHelper.isConnected) {
            StreamSettingsUpdate.Chromecast(quality)
        } else {
            StreamSettingsUpdate.Video(quality)
        }
    }

    // Returns selected when it is one of the options. If it is missing but "auto" is offered, it
    // returns "auto"; otherwise it returns null. For example, options [auto, 720p] with 1080p
    // selected gives "auto", while options [720p] with 1080p gives null. A null selected follows
    // the same path, since the list cannot contain it.
    private fun getSelectedQuality(qualityOptions: List<String>, selected: String?): String? {
        return if (!qualityOptions.contains(selected) && qualityOptions.contains("auto")) {
            "auto"
        } else qualityOptions.firstOrNull { it == selected }
    }

    // Called with the original settings when the sheet opens and with the pending edit on Apply.
    // Video and Chromecast updates are tracked only when they have a quality.
    private fun trackCurrentPlayerMode(update: StreamSettingsUpdate) {
        when (update) {
            is StreamSettingsUpdate.ChatOnly -> tracker.trackChatOnly()
            is StreamSettingsUpdate.AudioOnly -> tracker.trackAudioOnly()
            else -> update.selectedQuality?.let { tracker.trackQualityOption(it) }
        }
    }

    // Apply commits the edited snapshot and closes the sheet. It does nothing while Hidden.
    private fun onApplySettingsClicked(state: State, isCcEnabled: Boolean) {
        when (state) {
            is State.Hidden -> return
            is State.StreamSettings -> {
                // The check comes before any write, so an invalid chat choice leaves the player
                // and preferences untouched and the sheet open.
                if (!atLeastTwoCheckboxesSelected(state.settingsModel)) {
                    viewDelegate?.showErrorSnackbar()
                    return
                }
                // With no edit, only the do-not-disturb and chat-mode saves below run; the player
                // receives nothing.
                val currentSettings = state.currentSettings
                if (currentSettings != null) {
                    trackCurrentPlayerMode(currentSettings)
                    // The data-class comparison means re-selecting the original mode and quality
                    // skips reapplying them and skips the player mode push.
                    if (currentSettings != state.originalSettings) {
                        state.settingsModel.configurablePlayer.applyStreamSettings(currentSettings)
                        playerModeUpdater.pushUpdate(currentSettings.getPlayerMode())
                    }
                    // Sent whenever an edit exists, even when mode and quality are unchanged, so
                    // rate and closed captions changes reach the player.
                    playerConfigurationUpdater.pushUpdate(
                        PlayerConfiguration(
                        VideoQuality(currentSettings.selectedQuality),
                        state.settingsModel.playbackRateSetting.rate,
                        isCcEnabled,
                    ))
                }
                // Do not disturb is saved here on Apply, whereas auto popout and background audio
                // were already saved when toggled.
                appSettingsManager.setDoNotDisturbEnabled(state.settingsModel.doNotDisturbEnabled)

                // The list follows the fixed order OneChat, Column, Hidden, based on the checked
                // flags.
                val newChatModes = mutableListOf<LandscapeChatMode>().apply {
                    if (state.settingsModel.isChatOverlayChecked) add(LandscapeChatMode.OneChat)
                    if (state.settingsModel.isColumnChatChecked) add(LandscapeChatMode.Column)
                    if (state.settingsModel.isNoChatChecked) add(LandscapeChatMode.Hidden)
                }
                // Comparing as sets means order does not matter. Tracking fires only when the set
                // of enabled modes actually differs from the saved one.
                val prevChatModes = theatreLayoutPreferences.getChatModesList().toSet()
                // The tracked value is the sorted, comma-joined names. For example, overlay and
                // no-chat checked gives "no_chat,one_chat".
                if (prevChatModes != newChatModes.toSet()) {
                    tracker.trackChatModeSelectionUpdated(
                        newChatModes.map {
                            when (it) {
                                LandscapeChatMode.OneChat -> "one_chat"
                                LandscapeChatMode.Hidden -> "no_chat"
                                LandscapeChatMode.Column -> "column_chat"
                            }
                        }.sorted().joinToString(","))
                }
                // The three flags are written after the comparison; the comparison reads the
                // previous preference list.
                theatreLayoutPreferences.chatOverlayChecked = state.settingsModel.isChatOverlayChecked
                theatreLayoutPreferences.columnChatChecked = state.settingsModel.isColumnChatChecked
                theatreLayoutPreferences.noChatChecked = state.settingsModel.isNoChatChecked

                // Detaching closes the sheet. The state stays StreamSettings until the next
                // StreamSettingsInitialized replaces it.
                viewDelegateFactory.detach()
            }
        }
    }

    private fun onChatOnlyOptionSelected() {
        stateUpdater.pushStateUpdate(Update.ChatOnlyModeSelected)
    }

    private fun onAudioOnlyOptionSelected(audioOnlyName: String?) {
        stateUpdater.pushStateUpdate(Update.AudioOnlyModeSelected(audioOnlyName))
    }

    private fun onSelectedQualityUpdated(selectedQuality: String?) {
        stateUpdater.pushStateUpdate(Update.SelectedQualityUpdated(selectedQuality))
    }

    private fun onSelectedPlaybackRateUpdated(setting: PlaybackRateSetting) {
        stateUpdater.pushStateUpdate(Update.PlaybackRateSettingSelected(setting))
    }

    // Saved and tracked immediately, so the choice stays in effect even if the sheet closes
    // without Apply. The state update only mirrors it in the snapshot.
    private fun onAutoPopoutToggled(isEnabled: Boolean) {
        pictureInPictureSettings.updateAutoPopoutEnabled(isEnabled)
        tracker.trackAutoPopoutChanged(isEnabled)
        stateUpdater.pushStateUpdate(Update.AutoPopoutSwitchToggled(isEnabled))
    }

    // Same immediate save as auto popout, independent of Apply.
    private fun onBackgroundAudioSettingSelected(setting: BackgroundAudioSetting) {
        appSettingsManager.setBackgroundAudioSetting(setting)
        tracker.trackBackgroundAudioChanged(setting)
        stateUpdater.pushStateUpdate(Update.BackgroundAudioSettingSelected(setting))
    }

    // Opens the report dialog for the broadcaster. Report abuse is tracked only when the model has
    // a channel id.
    private fun onReportBroadcasterClicked(model: UserReportModel) {
        model.contentId
        reportDialogRouter.showReportFragment(activity, model)
        model.channelId?.let { tracker.trackReportAbuse(it) }
    }

    // internal rather than private, so code outside this class in the same module can call it. It
    // is fed by the guest adapter clicks subscribed in init.
    internal fun onReportGuestClicked(clicked: UserReportModelRecyclerItem.OnGuestClicked) {
        reportDialogRouter.showReportFragment(activity, clicked.model)
    }

    private fun onReportPlaybackIssueClicked() {
        tracker.trackReportAnIssue()
    }

    // Submitting an issue closes the sheet and confirms with a toast, without applying any pending
    // edits.
    private fun onSubmitPlaybackIssueClicked(issue: String, properties: Map<String, Any?>) {
        tracker.trackReportAnIssueSubmit(issue, properties)
        viewDelegateFactory.detach()
        toastUtil.showToast(R.string.sent)
    }

    // Only the snapshot changes here; the preference is written on Apply.
    private fun onDoNotDisturbToggled(isEnabled: Boolean) {
        stateUpdater.pushStateUpdate(Update.DoNotDisturbToggled(isEnabled))
    }

    // Any minimized or picture-in-picture mode closes the sheet; every other mode leaves it as is.
    private fun observePlayerModeChanges() {
        directSubscribe(playerModeProvider.playerModeObserver()) {
            when (it) {
                PlayerMode.MINIMIZED,
                PlayerMode.MINIMIZED_AUDIO_ONLY,
                PlayerMode.MINIMIZED_CHAT_ONLY,
                PlayerMode.PICTURE_IN_PICTURE -> viewDelegateFactory.detach()
                else -> {
                }
            }
        }
    }

    // Each settings click waits for the first value from the player, report model and guest
    // session sources. switchMapSingle drops a still-pending combination when a newer click
    // arrives, so only the latest click opens the sheet.
    private fun observeShowSettingsRequest() {
        directSubscribe(
            playerOverlayEventProvider.dataObserver()
                .ofType(RxPlayerOverlayEvent.StreamSettingsClicked::class.java)
                .switchMapSingle {
                    // firstOrError takes each source's first emitted value. If a source completes
                    // without emitting, the Single fails instead of opening the sheet.
                    Single.zip(
                        theatreConfigurationSettingsProvider.dataObserver().firstOrError(),
                        contentReportModelProvider.dataObserver().firstOrError(),
                        guestStarRequestToJoinRepository.guestStarSessionForViewerObserver().firstOrError()
                    ) { player, model, response ->
                        Triple(player, model, response)
                    }
                }
        ) { (player, model, response) ->
           showStreamSettings(player, model, response)
        }
    }

    // True when at least two of the three chat options are checked. If overlay and column agree,
    // their shared value decides: both true passes and both false fails. Otherwise exactly one of
    // them is on, so no-chat decides. For example, overlay on, column off and no-chat on passes.
    private fun atLeastTwoCheckboxesSelected(model: StreamSettingsModel): Boolean {
        return if (model.isChatOverlayChecked == model.isColumnChatChecked) model.isChatOverlayChecked else model.isNoChatChecked
    }
}
