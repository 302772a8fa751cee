/*
 * Runs the chat settings bottom sheet by folding moderation, identity-preview and preference data
 * into one immutable State through a reducer that renders the view on each change. While the
 * presenter is active and attached, each chat user status emission resets the state and fetches
 * all three sources again, and live moderation notices patch the moderation fields. Toggles in the
 * view call the data layer and push an update only on success; on failure they show a toast.
 * Opening a sub menu detaches the root view and shows the follower-only, slow-mode or identity sub
 * presenter. Back presses on the follower-only and slow-mode sub menus inflate the root view
 * again.
 */
package tv.twitch.android.shared.chat.settings.entry

import androidx.fragment.app.FragmentActivity
import dagger.Lazy
import io.reactivex.Flowable
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.presenter.registerViewFactory
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.switchMapFlowable
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.chat.ChatModNoticeEvents
import tv.twitch.android.models.settings.SettingsDestination
import tv.twitch.android.provider.experiments.helpers.AnimatedEmotesExperiment
import tv.twitch.android.routing.routers.SettingsRouter
import tv.twitch.android.shared.chat.pub.IChatPropertiesProvider
import tv.twitch.android.shared.chat.pub.model.settings.ChatIdentityPreviewSettings
import tv.twitch.android.shared.chat.pub.model.settings.ChatModerationSettings
import tv.twitch.android.shared.chat.settings.data.ChatSettingsDataProvider
import tv.twitch.android.shared.chat.settings.data.UserPreferencesServiceManager
import tv.twitch.android.shared.chat.settings.data.readablecolors.NameColorHelper
import tv.twitch.android.shared.chat.settings.followeronly.FollowerOnlySettingsPresenter
import tv.twitch.android.shared.chat.settings.identity.ChatIdentityPresenter
import tv.twitch.android.shared.chat.settings.models.ChatAppearanceViewModel
import tv.twitch.android.shared.chat.settings.models.ChatPreferencesSettings
import tv.twitch.android.shared.chat.settings.slowmode.SlowModeSettingsPresenter
import tv.twitch.android.shared.chat.settings.tracking.ChatSettingsTracker
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.registerBottomSheetWithViewDelegateFactory
import tv.twitch.android.util.NullableUtils
import tv.twitch.android.util.Optional
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.util.toOptional

/**
 * Owns the root settings view plus three sub presenters that share its bottom sheet; the sub
 * presenters are tied to this presenter's lifecycle in init.
 */
class ChatSettingsPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val chatSettingsViewDelegateFactory: ChatSettingsViewDelegateFactory,
    twitchAccountManager: TwitchAccountManager,
    private val chatPropertiesProvider: IChatPropertiesProvider,
    private val chatSettingsDataProvider: ChatSettingsDataProvider,
    private val userPreferencesServiceManager: UserPreferencesServiceManager,
    private val nameColorHelper: NameColorHelper,
    private val followersOnlySettingsPresenter: FollowerOnlySettingsPresenter,
    private val slowModeSettingsPresenter: SlowModeSettingsPresenter,
    private val chatIdentityPresenter: ChatIdentityPresenter,
    private val settingsRouter: SettingsRouter,
    private val settingsTracker: ChatSettingsTracker,
    private val toastUtil: Lazy<ToastUtil>,
    private val animatedEmotesExperiment: AnimatedEmotesExperiment,
    private val experienceHelper: Experience.Helper
) : RxPresenter<ChatSettingsPresenter.State, ChatSettingsViewDelegate>() {

    /**
     * A null modSettings is how the state marks that moderation controls have no data, either
     * because the user is not a moderator or because the fetch failed; registerBottomSheet watches
     * exactly this nullness.
     */
    data class State(
        val modSettings: ModSettings?,
        val identitySettings: IdentitySettings,
        val preferencesSettings: PreferencesSettings,
        val isLandscape: Boolean,
    ) : PresenterState, ViewDelegateState {
        /**
         * followerOnlyAmountInMins is null when follower-only mode is off, and slowModeValues is
         * an empty StringResource when slow mode is off (duration 0).
         */
        data class ModSettings(
            val isEmoteOnlyChatOn: Boolean,
            val isSubOnlyChatOn: Boolean,
            val followerOnlyAmountInMins: Int?,
            val slowModeValues: StringResource,
        )

        /**
         * chatIdentityPreviewSettings is kept next to the derived appearance so a later
         * readable-colors toggle can recompute the name color without refetching.
         */
        data class IdentitySettings(
            val chatIdentityPreviewSettings: ChatIdentityPreviewSettings?,
            val chatAppearanceViewModel: ChatAppearanceViewModel
        )

        /**
         * hideOffensiveLanguageStringRes holds a string resource id chosen from the loaded on/off
         * flag rather than a boolean, so the view only displays it.
         */
        data class PreferencesSettings(
            val hideOffensiveLanguageStringRes: Int,
            val isReadableColorsOn: Boolean,
            val isAnimatedEmotesSettingVisible: Boolean,
            val animatedEmotesEnabled: Boolean,
        )
    }

    /**
     * Every state change goes through one of these events; processStateUpdate turns each into a
     * new State.
     */
    sealed class UpdateEvents : StateUpdateEvent {
        object InitialState : UpdateEvents()
        object Error : UpdateEvents()
        /**
         * Any field may be null: moderation settings when the user is not a moderator or its fetch
         * failed, and the others when their fetch failed.
         */
        data class Loaded(
            val modSettings: ChatModerationSettings?,
            val identityPreviewSettings: ChatIdentityPreviewSettings?,
            val preferencesSettings: ChatPreferencesSettings?,
        ) : UpdateEvents()

        data class EmoteOnlyToggleChanged(val isToggled: Boolean) : UpdateEvents()
        data class SubOnlyToggleChanged(val isToggled: Boolean) : UpdateEvents()
        /**
         * A duration of 0 means slow mode is off and renders as an empty label.
         */
        data class SlowModeDurationChanged(val durationSeconds: Int) : UpdateEvents()
        /**
         * Null means follower-only mode is off.
         */
        data class FollowerOnlyDurationChanged(val durationMinutes: Int?) : UpdateEvents()
        data class ReadableColorsToggleChanged(val isToggled: Boolean) : UpdateEvents()
        data class AnimatedEmotesToggleChanged(val isToggled: Boolean) : UpdateEvents()
        data class ConfigurationChanged(val isLandscape: Boolean) : UpdateEvents()
    }

    /**
     * Built once at construction, with the account display name and no color or badges until
     * identity data loads; the animated-emotes visibility and orientation are read at this moment,
     * and the InitialState event restores this exact object.
     */
    private val initialState: State =
        State(
            modSettings = null,
            identitySettings = State.IdentitySettings(
                null,
                ChatAppearanceViewModel(
                    displayName = twitchAccountManager.getDisplayName().orEmpty(),
                    adjustedNameColor = null,
                    displayBadges = emptyList()
                )
            ),
            preferencesSettings = State.PreferencesSettings(
                hideOffensiveLanguageStringRes = R.string.chat_settings_preferences_offensive_language,
                isReadableColorsOn = false,
                isAnimatedEmotesSettingVisible = animatedEmotesExperiment.isAnimatedEmotesFeatureEnabled(),
                animatedEmotesEnabled = false
            ),
            isLandscape = experienceHelper.isLandscape()
        )

    val stateUpdater = object : StateUpdater<State, UpdateEvents>(initialState) {
        // For Loaded, modSettings is replaced outright, so a null result clears the moderation
        // section, while identity and preferences fall back to the current values when they cannot
        // be built. Identity needs both the preview and the readable-colors flag from preferences,
        // so if preferences failed but the preview loaded, the previous identity state is kept.
        // The moderation-field events use modSettings?.copy and therefore change nothing while
        // modSettings is null.
        override fun processStateUpdate(
            currentState: State,
            updateEvent: UpdateEvents
        ): State = when (updateEvent) {
            // A failed request leaves the state as it was, so fields keep their last confirmed
            // values.
            UpdateEvents.Error -> currentState
            // Resets everything, including isLandscape, to the values captured at construction.
            UpdateEvents.InitialState -> initialState
            is UpdateEvents.Loaded -> currentState.copy(
                modSettings = getModState(updateEvent.modSettings),
                identitySettings = getIdentityState(
                    updateEvent.identityPreviewSettings,
                    updateEvent.preferencesSettings?.isReadableColorsOn
                ) ?: currentState.identitySettings,
                preferencesSettings = getPreferencesState(updateEvent.preferencesSettings)
                    ?: currentState.preferencesSettings,
                isLandscape = experienceHelper.isLandscape()
            )
            is UpdateEvents.EmoteOnlyToggleChanged -> currentState.copy(
                modSettings = currentState.modSettings?.copy(isEmoteOnlyChatOn = updateEvent.isToggled)
            )
            is UpdateEvents.SubOnlyToggleChanged -> currentState.copy(
                modSettings = currentState.modSettings?.copy(isSubOnlyChatOn = updateEvent.isToggled)
            )
            is UpdateEvents.SlowModeDurationChanged -> currentState.copy(
                modSettings = currentState.modSettings?.copy(
                    slowModeValues = getSlowModeStringResource(updateEvent.durationSeconds)
                )
            )
            is UpdateEvents.FollowerOnlyDurationChanged -> currentState.copy(
                modSettings = currentState.modSettings?.copy(
                    followerOnlyAmountInMins = updateEvent.durationMinutes
                )
            )
            is UpdateEvents.ReadableColorsToggleChanged -> currentState.copy(
                identitySettings = getIdentityState(
                    currentState.identitySettings.chatIdentityPreviewSettings,
                    updateEvent.isToggled
                ) ?: currentState.identitySettings,
                preferencesSettings = currentState.preferencesSettings.copy(
                    isReadableColorsOn = updateEvent.isToggled
                )
            )
            is UpdateEvents.AnimatedEmotesToggleChanged -> {
                // Tracking happens in the reducer for this toggle, so it is recorded only once the
                // preference update has succeeded and the event is processed.
                settingsTracker.toggleAnimatedEmotes(updateEvent.isToggled)
                currentState.copy(
                    preferencesSettings = currentState.preferencesSettings.copy(
                        animatedEmotesEnabled = updateEvent.isToggled
                    )
                )
            }
            is UpdateEvents.ConfigurationChanged -> currentState.copy(
                isLandscape = updateEvent.isLandscape
            )
        }
    }

    /**
     * The view factory, reducer and render hook are registered before any stream below can push
     * updates.
     */
    init {
        registerViewFactory(chatSettingsViewDelegateFactory)
        registerStateUpdater(stateUpdater)
        renderViewOnStateChange()
        registerSubPresentersForLifecycleEvents(
            followersOnlySettingsPresenter,
            slowModeSettingsPresenter,
            chatIdentityPresenter
        )

        // switchMapFlowable restarts the fetch each time the presenter becomes active and
        // attached, dropping any earlier one; each emission is an event paired with whether to
        // show the network error toast.
        onActiveAndAttachedObservable()
            .switchMapFlowable(getChatSettingsWithModChanges())
            .asyncSubscribe { (events, shouldToast) ->
                stateUpdater.pushStateUpdate(events)
                // The toast flag is true only when a required source came back empty, as decided
                // in getChatSettingsWithModChanges.
                if (shouldToast) toastUtil.get().showToast(R.string.network_error)
            }

        // Live moderation notices patch the state directly, so changes made elsewhere show up
        // without a refetch.
        onActiveAndAttachedObservable()
            .switchMapFlowable(chatSettingsDataProvider.getModerationSettingsUpdates())
            .directSubscribe {
                when (it) {
                    is ChatModNoticeEvents.SlowModeOnEvent -> {
                        stateUpdater.pushStateUpdate(
                            UpdateEvents.SlowModeDurationChanged(it.durationSeconds)
                        )
                    }
                    is ChatModNoticeEvents.SlowModeOffEvent -> {
                        // Slow mode off is expressed as duration 0, which
                        // getSlowModeStringResource turns into an empty label.
                        stateUpdater.pushStateUpdate(
                            UpdateEvents.SlowModeDurationChanged(0)
                        )
                    }
                    is ChatModNoticeEvents.SubsOnlyModeOnEvent -> {
                        stateUpdater.pushStateUpdate(
                            UpdateEvents.SubOnlyToggleChanged(true)
                        )
                    }
                    is ChatModNoticeEvents.SubsOnlyModeOffEvent -> {
                        stateUpdater.pushStateUpdate(
                            UpdateEvents.SubOnlyToggleChanged(false)
                        )
                    }
                    is ChatModNoticeEvents.EmoteOnlyModeOnEvent -> {
                        stateUpdater.pushStateUpdate(
                            UpdateEvents.EmoteOnlyToggleChanged(true)
                        )
                    }
                    is ChatModNoticeEvents.EmoteOnlyModeOffEvent -> {
                        stateUpdater.pushStateUpdate(
                            UpdateEvents.EmoteOnlyToggleChanged(false)
                        )
                    }
                    is ChatModNoticeEvents.FollowerOnlyModeOnEvent -> {
                        // The notice's minimumFollowRequired is stored as the follower-only
                        // duration in minutes.
                        stateUpdater.pushStateUpdate(
                            UpdateEvents.FollowerOnlyDurationChanged(it.minimumFollowRequired)
                        )
                    }
                    is ChatModNoticeEvents.FollowerOnlyModeOffEvent -> {
                        // Null marks follower-only mode as off.
                        stateUpdater.pushStateUpdate(
                            UpdateEvents.FollowerOnlyDurationChanged(null)
                        )
                    }
                    // The other mod notices change no chat setting.
                    else -> Unit
                }
            }

        onActiveAndAttachedObservable()
            .switchMapFlowable(chatPropertiesProvider.chatBroadcaster())
            .directSubscribe {
                // Keeps the tracker's channel id in step with the current broadcaster, as a
                // string.
                settingsTracker.updateChannelInfo(it.channelInfo.id.toString())
            }

        // Subscribed once at construction, independent of the attach and detach cycle.
        handleSubPresenterEvents()
    }

    /**
     * View events are subscribed on every attach and disposed on detach, so a reattached view
     * never has two subscriptions.
     */
    override fun attach(viewDelegate: ChatSettingsViewDelegate) {
        super.attach(viewDelegate)
        handleViewEvents(viewDelegate.eventObserver())
    }

    override fun onDestroy() {
        // The preferences manager is torn down before the base class disposes the presenter's own
        // subscriptions.
        userPreferencesServiceManager.onDestroy()
        super.onDestroy()
    }

    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        // Orientation is read again here because the state only caches it.
        stateUpdater.pushStateUpdate(UpdateEvents.ConfigurationChanged(experienceHelper.isLandscape()))
    }

    /**
     * Unlike close(), this also hides every sub menu, so no part of the settings sheet stays
     * visible.
     */
    fun closeChatSettings() {
        slowModeSettingsPresenter.hide()
        followersOnlySettingsPresenter.hide()
        chatIdentityPresenter.hide()
        close()
    }

    /**
     * Maps each view event either to a data request through a toggle method or to navigation.
     */
    private fun handleViewEvents(flowable: Flowable<ChatSettingsViewDelegate.ChatSettingsEvents>) {
        flowable.directSubscribe(DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                is ChatSettingsViewDelegate.ChatSettingsEvents.EmoteOnlyToggled -> {
                    toggleEmoteOnlyChat(event.isToggled)
                }
                is ChatSettingsViewDelegate.ChatSettingsEvents.SubOnlyToggled -> {
                    toggleSubOnlyChat(event.isToggled)
                }
                is ChatSettingsViewDelegate.ChatSettingsEvents.ReadableColorsToggled -> {
                    toggleReadableColors(event.isToggled)
                }
                is ChatSettingsViewDelegate.ChatSettingsEvents.AnimatedEmotesToggled -> {
                    toggleAnimatedEmotes(event.isToggled)
                }
                ChatSettingsViewDelegate.ChatSettingsEvents.FollowerOnlyChatClicked -> {
                    navigateToFollowerOnlyMenu()
                }
                ChatSettingsViewDelegate.ChatSettingsEvents.SlowModeClicked -> {
                    navigateToSlowModeMenu()
                }
                ChatSettingsViewDelegate.ChatSettingsEvents.UserIdentityClicked -> {
                    navigateToUserIdentityMenu()
                }
                ChatSettingsViewDelegate.ChatSettingsEvents.HideOffensiveLanguageClicked -> {
                    navigateToOffensiveLanguageMenu()
                }
                // Detaches only the root view; sub presenters are not touched here.
                ChatSettingsViewDelegate.ChatSettingsEvents.CloseClicked -> close()
            }
        }
    }

    /**
     * Shows the root menu again when the back button of a sub menu is clicked.
     */
    private fun handleSubPresenterEvents() {
        // Only the follower-only and slow-mode back buttons are merged here; either one
        // re-inflates the root view.
        Flowable.merge(
            followersOnlySettingsPresenter.getBackButtonClickedObserver(),
            slowModeSettingsPresenter.getBackButtonClickedObserver()
        ).asyncSubscribe { show() }
    }

    /**
     * The flag flowable emits only when modSettings switches between null and non-null, because
     * distinctUntilChanged drops repeats; the sub presenters register on the same bottom sheet.
     */
    fun registerBottomSheet(bottomSheetViewDelegate: BottomSheetBehaviorViewDelegate) {
        val flowable = stateObserver()
            .map { it.modSettings != null }
            .distinctUntilChanged()

        registerBottomSheetWithViewDelegateFactory(
            chatSettingsViewDelegateFactory,
            bottomSheetViewDelegate,
            flowable
        )

        followersOnlySettingsPresenter.registerBottomSheet(bottomSheetViewDelegate)
        slowModeSettingsPresenter.registerBottomSheet(bottomSheetViewDelegate)
        chatIdentityPresenter.registerBottomSheet(bottomSheetViewDelegate)
    }

    fun show() {
        // Inflating the factory's view brings back the root menu.
        chatSettingsViewDelegateFactory.inflate()
    }

    private fun close() {
        chatSettingsViewDelegateFactory.detach()
    }

    /**
     * The tracker fires at subscribe time, before the result is known; success pushes the new
     * value, and failure pushes Error (state unchanged) and shows a toast.
     */
    private fun toggleEmoteOnlyChat(isToggled: Boolean) {
        chatSettingsDataProvider.toggleEmoteOnlyChat(isToggled)
            .doOnSubscribe {
                settingsTracker.toggleEmoteOnly(isToggled)
            }
            .asyncSubscribe(
                { stateUpdater.pushStateUpdate(UpdateEvents.EmoteOnlyToggleChanged(isToggled)) },
                {
                    stateUpdater.pushStateUpdate(UpdateEvents.Error)
                    toastUtil.get().showToast(R.string.network_error)
                }
            )
    }

    /**
     * Same flow as the emote-only toggle, for subscriber-only chat.
     */
    private fun toggleSubOnlyChat(isToggled: Boolean) {
        chatSettingsDataProvider.toggleSubOnlyChat(isToggled)
            .doOnSubscribe {
                settingsTracker.toggleSubOnly(isToggled)
            }
            .asyncSubscribe(
                { stateUpdater.pushStateUpdate(UpdateEvents.SubOnlyToggleChanged(isToggled)) },
                {
                    stateUpdater.pushStateUpdate(UpdateEvents.Error)
                    toastUtil.get().showToast(R.string.network_error)
                }
            )
    }

    /**
     * On success the reducer also recomputes the name color in the identity preview, since
     * readable colors change it.
     */
    private fun toggleReadableColors(isToggled: Boolean) {
        userPreferencesServiceManager.updateReadableChatColorsPreference(isToggled)
            .doOnSubscribe {
                settingsTracker.toggleReadableColors(isToggled)
            }
            .asyncSubscribe(
                { stateUpdater.pushStateUpdate(UpdateEvents.ReadableColorsToggleChanged(isToggled)) },
                {
                    stateUpdater.pushStateUpdate(UpdateEvents.Error)
                    toastUtil.get().showToast(R.string.network_error)
                }
            )
    }

    /**
     * No doOnSubscribe tracking here; the tracker call sits in the reducer branch for
     * AnimatedEmotesToggleChanged.
     */
    private fun toggleAnimatedEmotes(isToggled: Boolean) {
        userPreferencesServiceManager.updateAnimatedEmotesPreference(isToggled)
            .asyncSubscribe(
                { stateUpdater.pushStateUpdate(UpdateEvents.AnimatedEmotesToggleChanged(isToggled)) },
                {
                    stateUpdater.pushStateUpdate(UpdateEvents.Error)
                    toastUtil.get().showToast(R.string.network_error)
                }
            )
    }

    private fun navigateToFollowerOnlyMenu() {
        // The root view is detached before the sub menu is shown, so only one of them is on
        // screen.
        close()
        followersOnlySettingsPresenter.show()
        settingsTracker.openFollowerOnlyMenu()
    }

    private fun navigateToSlowModeMenu() {
        close()
        slowModeSettingsPresenter.show()
        settingsTracker.openSlowModeMenu()
    }

    private fun navigateToUserIdentityMenu() {
        close()
        chatIdentityPresenter.show()
        settingsTracker.openIdentityMenu()
    }

    private fun navigateToOffensiveLanguageMenu() {
        close()
        // Leaves the chat sheet for the app's chat filter settings screen instead of a sub
        // presenter.
        settingsRouter.showSettings(activity, SettingsDestination.ViewerChatFilters)
        settingsTracker.openFiltersMenu()
    }

    /**
     * Each chat user status emission cancels any in-flight fetch via switchMapSingle.
     * Non-moderators get an empty moderation value without a request, and every source maps errors
     * to empty, so one failed source does not fail the zip. A trailing startWith emits
     * InitialState with no toast first, resetting the state each time the stream is subscribed.
     */
    private fun getChatSettingsWithModChanges(): Flowable<Pair<UpdateEvents, Boolean>> =
        chatPropertiesProvider.chatUserStatus()
            .switchMapSingle { chatUserStatus ->
                val modSettings = if(chatUserStatus.isMod) {
                    chatSettingsDataProvider.getModerationSettings().map{ it.toOptional() }
                } else {
                    Single.just(Optional.empty())
                }.onErrorReturnItem(Optional.empty())

                val identitySettings = chatSettingsDataProvider.getIdentityPreviewSettings()
                    .map { it.toOptional() }
                    .onErrorReturn { Optional.empty() }

                val preferencesSettings = chatSettingsDataProvider.getPreferencesSettings()
                    .map { it.toOptional() }
                    .onErrorReturn { Optional.empty() }

                // Example: a non-moderator with identity and preferences loaded gives false; a
                // moderator whose moderation fetch failed gives true, even if the other two
                // loaded.
                Single.zip(modSettings, identitySettings, preferencesSettings) { ms, identity, ps ->
                    val showToast = (chatUserStatus.isMod && !ms.isPresent) ||
                            !identity.isPresent ||
                            !ps.isPresent
                    Pair<UpdateEvents, Boolean>(UpdateEvents.Loaded(ms.get(), identity.get(), ps.get()), showToast)
                }
            }
            .startWith(UpdateEvents.InitialState to false)

    /**
     * Maps null to null; otherwise copies the flags and turns the slow-mode seconds into a display
     * label.
     */
    private fun getModState(settings: ChatModerationSettings?): State.ModSettings? =
        NullableUtils.ifNotNull(settings) {
            State.ModSettings(
                isEmoteOnlyChatOn = it.isEmoteOnly,
                isSubOnlyChatOn = it.isSubscribersOnly,
                followerOnlyAmountInMins = it.followersOnlyDurationMinutes,
                slowModeValues = getSlowModeStringResource(it.slowModeDurationSeconds)
            )
        }

    /**
     * Returns null unless both the preview and the readable-colors flag are present; the name
     * color is derived from the hex color, username and that flag.
     */
    private fun getIdentityState(
        settings: ChatIdentityPreviewSettings?,
        isReadableColorsOn: Boolean?
    ): State.IdentitySettings? = NullableUtils.ifNotNull(settings, isReadableColorsOn) { s, readableColors ->
            val displayColor =
                nameColorHelper.getAdjustedNameColorInt(s.chatColorHex, s.username, readableColors)
            // Stores the raw settings alongside the derived view model so later toggles can
            // rebuild it.
            State.IdentitySettings(
                settings,
                ChatAppearanceViewModel(
                    displayName = s.displayName,
                    adjustedNameColor = displayColor,
                    displayBadges = s.badges
                )
            )
        }

    private fun getPreferencesState(settings: ChatPreferencesSettings?): State.PreferencesSettings? =
        NullableUtils.ifNotNull(settings) {
            // Picks the on or off label resource from the loaded flag.
            val hideOffensiveLanguageStringRes =
                if (it.isHideOffensiveLanguageOn) {
                    R.string.chat_settings_preferences_offensive_language_on
                } else {
                    R.string.chat_settings_preferences_offensive_language_off
                }
            // Animated-emotes visibility is read from the experiment again on every load, not
            // taken from the previous state.
            State.PreferencesSettings(
                hideOffensiveLanguageStringRes = hideOffensiveLanguageStringRes,
                isReadableColorsOn = it.isReadableColorsOn,
                isAnimatedEmotesSettingVisible = animatedEmotesExperiment.isAnimatedEmotesFeatureEnabled(),
                animatedEmotesEnabled = it.isAnimatedEmotesOn
            )
        }

    /**
     * Example: 0 gives an empty resource; 30 gives the x_seconds_short plural with quantity 30 and
     * format argument 30.
     */
    private fun getSlowModeStringResource(durationSeconds: Int) =
        if (durationSeconds == 0) {
            StringResource.fromEmpty()
        } else {
            StringResource.fromPluralId(
                R.plurals.x_seconds_short,
                durationSeconds,
                durationSeconds
            )
        }
}
