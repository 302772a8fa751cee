/*
 * Loads a channel's broadcast info and, for partner or affiliate channels, its commercial
 * settings. It feeds them into a state machine and pushes the resulting params back into child
 * presenters for title, go-live notification, category, tags, language, ad break, preroll
 * countdown and content labels. Input from those children and from the view becomes
 * StreamInfoUpdateEvents, which StreamInfoUpdater::update turns into new state plus Actions that
 * actionHandler carries out: saves, toasts, a fragment result and browser launches. Snackbar and
 * keyboard actions need a view, so observeViewActions holds them until a delegate is attached.
 * Child subscriptions are set up in init, while attach binds child views and only then calls
 * fetchInfo.
 */
package tv.twitch.android.shared.creator.stream.info

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import tv.twitch.android.app.core.InputMethodManagerWrapper
import tv.twitch.android.app.core.SnackbarHelperWrapper
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.BroadcasterLanguage
import tv.twitch.android.models.TagScope
import tv.twitch.android.models.ads.UserAdProperties
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.contentclassification.ContentClassificationBroadcasterSettings
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.SavantValueProvider
import tv.twitch.android.provider.experiments.helpers.FreeformTagsExperiment
import tv.twitch.android.routing.routers.BrowserRouter
import tv.twitch.android.shared.creator.stream.info.AdBreakDurationPickerPresenter.AdBreakDurationViewModel
import tv.twitch.android.shared.creator.stream.info.StreamInfoViewDelegate.SponsoredStreamAnnotation
import tv.twitch.android.shared.creator.stream.info.network.BroadcastInfoResponse
import tv.twitch.android.shared.creator.stream.info.network.UpdateChannelModel
import tv.twitch.android.shared.creator.stream.info.network.commercialsettings.CommercialSettingsProvider
import tv.twitch.android.shared.creator.stream.info.network.commercialsettings.StartAdResponseCode
import tv.twitch.android.shared.gamesearch.CategoryViewEvent
import tv.twitch.android.shared.gamesearch.ICategorySelector
import tv.twitch.android.shared.language.picker.selection.SelectedLanguagePresenter
import tv.twitch.android.shared.mature.content.streaminfo.ContentClassificationLabelDataProvider
import tv.twitch.android.shared.mature.content.streaminfo.StreamInfoMatureContentSelectorPresenter
import tv.twitch.android.shared.mature.content.tracking.CreatorContentClassificationLabelTracker
import tv.twitch.android.shared.share.panel.ShareUtil
import tv.twitch.android.shared.sponsored.streams.tracking.SponsoredStreamsTracker
import tv.twitch.android.shared.tags.ITagsPresenter
import tv.twitch.android.shared.tags.SelectedTagsPresenter
import tv.twitch.android.shared.tags.TagsListPresenter
import tv.twitch.android.shared.tags.freeform.FreeformTagsPresenter
import tv.twitch.android.shared.tags.freeform.FreeformTagsSearchPresenter
import tv.twitch.android.shared.tags.freeform.IFreeformTagsPresenter
import tv.twitch.android.shared.ui.menus.dropdown.DropDownSelectionPresenter
import tv.twitch.android.shared.ui.menus.message.CountdownTextPresenter
import tv.twitch.android.shared.ui.menus.textinput.TextInputPresenter
import tv.twitch.android.shared.ui.menus.textinput.TextInputPresenter.TextEvent
import tv.twitch.android.shared.video.bookmarks.pub.BookmarkMedium
import tv.twitch.android.shared.videobookmarks.VideoBookmarkPresenter
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.util.async

/**
 * Three separately injected TextInputPresenters serve the title, the notification and the stream
 * marker. The two freeform Providers are only resolved in init for the branch that is chosen, so
 * the unused tags presenter is never built. experimentHelper is read only once, while the initial
 * state is built.
 */
class StreamInfoPresenter @Inject internal constructor(
    private val activity: FragmentActivity,
    private val channelInfo: ChannelInfo,
    selectedTagsPresenterFactory: SelectedTagsPresenter.Factory,
    private val adBreakDurationPickerPresenter: AdBreakDurationPickerPresenter,
    private val adPrerollCountdownPresenter: CountdownTextPresenter,
    private val categorySelectionPresenter: ICategorySelector,
    @Named("commercialPrefs") private val commercialPrefs: SharedPreferences,
    private val dialogDismissDelegate: DialogDismissDelegate,
    private val freeformTagsExperiment: FreeformTagsExperiment,
    freeformTagsPresenter: Provider<FreeformTagsPresenter>,
    freeformTagsSearchPresenter: Provider<FreeformTagsSearchPresenter>,
    private val languagePicker: SelectedLanguagePresenter,
    private val notificationInputPresenter: TextInputPresenter,
    private val shareHelper: ShareUtil.Helper,
    private val snackbarHelperWrapper: SnackbarHelperWrapper,
    private val streamInfoBundleHelper: StreamInfoBundleHelper,
    private val streamMarkerInputPresenter: TextInputPresenter,
    @Named("streamMarkersEnabled") private val streamMarkersEnabled: Boolean,
    @Named("streamMarkerMedium") private val streamMarkerMedium: BookmarkMedium,
    private val streamInfoFetcher: StreamInfoFetcher,
    private val streamInfoTracker: StreamInfoTracker,
    private val streamInfoUpdater: StreamInfoUpdater,
    private val titleInputPresenter: TextInputPresenter,
    private val toastUtil: ToastUtil,
    private val videoBookmarkPresenter: VideoBookmarkPresenter,
    private val keyboardUtil: InputMethodManagerWrapper,
    private val browserRouter: BrowserRouter,
    experimentHelper: ExperimentHelper,
    private val savantValueProvider: SavantValueProvider,
    private val sponsoredStreamsTracker: SponsoredStreamsTracker,
    private val matureContentSelectorPresenter: StreamInfoMatureContentSelectorPresenter,
    private val contentClassificationLabelDataProvider: ContentClassificationLabelDataProvider,
    private val creatorContentClassificationLabelTracker: CreatorContentClassificationLabelTracker,
    private val commercialSettingsProvider: CommercialSettingsProvider
) : RxPresenter<StreamInfoPresenter.StreamInfoState, StreamInfoViewDelegate>() {
    // Assigned in init. Every event pushed to it is reduced by streamInfoUpdater.update, and every
    // Action it emits reaches actionHandler.
    private val stateMachine: StateMachine<StreamInfoState, StreamInfoUpdateEvent, Action>

    // Picked once at construction from the freeform experiment flags. A flag that changes later
    // does not swap the presenter for this instance.
    private val tagsListPresenter: ITagsPresenter

    // Outputs of the updater. actionHandler runs each one, except ViewAction subtypes, which
    // observeViewActions handles.
    sealed class Action : PresenterAction {
        data class CreateStreamMarker(val markerTitle: String) : Action()
        data class SaveBroadcastInfo(val params: StreamInfoParams) : Action()
        data class SetBroadcastInfo(val params: StreamInfoParams) : Action()
        data class SetStreamInfoSummaryResult(val params: StreamInfoParams) : Action()
        data class ShowFailedFreeformTags(val failedFreeformTags: List<Tag>) : Action()
        data class ShowSponsoredStreamsPolicy(val annotation: StreamInfoViewDelegate.SponsoredStreamAnnotation) : Action()
        data class TrackSponsoredStreamCheckChanged(val isChecked: Boolean) : Action()
        data class UpdateAdBreakDuration(val params: StreamInfoParams) : Action()
        data class UpdateTags(val params: StreamInfoParams) : Action()
        object DismissDialog : Action()
        object ShowSaveSuccessToast : Action()

        /**
         * These need a view delegate's contentView, so they cannot run from actionHandler, which
         * has no delegate.
         */
        sealed class ViewAction : Action() {
            object HideKeyboard : ViewAction()
            data class ShowErrorMessage(val errorMessage: StringResource) : ViewAction()
        }
    }

    // Serves as both the presenter state and the view state that renderViewOnStateChange draws.
    // createStreamMarker pushes StreamMarkerCreationCompleted on success and on error alike, so
    // whatever the updater does with isStreamMarkerRequestInFlight on completion happens in both
    // outcomes.
    data class StreamInfoState(
        val params: StreamInfoParams,
        val isStreamMarkerRequestInFlight: Boolean
    ) : PresenterState, ViewDelegateState

    init {
        // Blank placeholders stand in until BroadcastInfoFetched arrives. The int comes from
        // commercialPrefs: runAd writes the last requested length there, so a dialog opened after
        // runAd(90) starts at 90. With no saved value it starts at
        // DEFAULT_COMMERCIAL_DURATION_SEC. The stream-markers flag and the branded-content
        // experiment result are fixed here for the presenter's lifetime.
        val initialState = StreamInfoState(
            StreamInfoParams(
                "",
                "",
                StringResource.fromEmpty(),
                null,
                null,
                null,
                null,
                commercialPrefs.getInt(
                    DEFAULT_COMMERCIAL_LENGTH_KEY,
                    DEFAULT_COMMERCIAL_DURATION_SEC
                ),
                listOf(),
                listOf(),
                BroadcasterLanguage.Other,
                streamMarkersEnabled,
                "",
                false,
                experimentHelper.isInOnGroupForBinaryExperiment(Experiment.ADS_BRANDED_CONTENT),
                ContentClassificationBroadcasterSettings(null, null)
            ),
            isStreamMarkerRequestInFlight = false
        )

        // processor computes the next state and actions for each event. actionHandler then
        // receives each emitted action.
        stateMachine = StateMachine(
            initialState = initialState,
            processor = streamInfoUpdater::update,
            actionHandler = ::actionHandler
        )

        // The V2 flag is checked first, so with both flags on, the search presenter wins. With
        // neither flag on, curated tags use the selected-tags presenter scoped to DASHBOARD.
        tagsListPresenter = if (freeformTagsExperiment.isFreeformTagsV2Enabled()) {
            freeformTagsSearchPresenter.get()
        } else if (freeformTagsExperiment.isFreeformTagsEnabled()) {
            freeformTagsPresenter.get()
        } else {
            selectedTagsPresenterFactory.create(TagScope.DASHBOARD)
        }

        // The state machine, the view-action stream and rendering are wired before the child
        // subscriptions below, so events the children push have somewhere to go.
        registerStateMachine(stateMachine)
        observeViewActions()
        renderViewOnStateChange()

        // These children follow this presenter's lifecycle. The tags presenter is registered on
        // its own below because its concrete type varies.
        registerSubPresentersForLifecycleEvents(
            adBreakDurationPickerPresenter,
            adPrerollCountdownPresenter,
            languagePicker,
            notificationInputPresenter,
            streamMarkerInputPresenter,
            titleInputPresenter,
            videoBookmarkPresenter,
            matureContentSelectorPresenter
        )
        registerInternalObjectForLifecycleEvents(tagsListPresenter)

        // ofType keeps only TextChanged, so other text events from the title input never reach the
        // state machine.
        titleInputPresenter.observeTextEvents()
            .ofType(TextEvent.TextChanged::class.java)
            .directSubscribe { onTitleUpdatedEventReceived(it) }

        // Notification text edits become NotificationUpdated events the same way.
        notificationInputPresenter.observeTextEvents()
            .ofType(TextEvent.TextChanged::class.java)
            .directSubscribe { onNotificationUpdatedEventReceived(it) }

        // Every category event is forwarded. onCategoryPickerEventReceived decides which of them
        // matter.
        categorySelectionPresenter.observeCategoryEvents().directSubscribe { onCategoryPickerEventReceived(it) }
        // Only TagsUpdated passes. Other tag-presenter events are ignored here.
        tagsListPresenter.observeTagEvents()
            .ofType(TagsListPresenter.PresenterEvent.TagsUpdated::class.java)
            .directSubscribe { onTagsUpdatedEventReceived(it) }

        // A chosen language goes straight into state, with no helper method.
        languagePicker.observeLanguageChangeEvents()
            .ofType(SelectedLanguagePresenter.Event.LanguageSelected::class.java)
            .directSubscribe { stateMachine.pushEvent(StreamInfoUpdateEvent.LanguageUpdated(it.language)) }

        // Picker selections are unwrapped into a duration in onAdBreakDurationPickerEvent.
        adBreakDurationPickerPresenter.observeSelectionUpdates().directSubscribe { onAdBreakDurationPickerEvent(it) }

        streamMarkerInputPresenter.observeTextEvents()
            .ofType(TextEvent.TextChanged::class.java)
            .directSubscribe { onStreamMarkerUpdatedEventReceived(it) }

        // Both run from init, so they do not depend on attach. The content-label subscription is
        // active even before a view exists.
        trackSponsoredStreamsCheckboxRendered()
        observeContentClassificationLabelUpdates()
    }

    // Runs each time the presenter becomes active, so a page view is tracked on every activation,
    // not just once.
    override fun onActive() {
        super.onActive()
        streamInfoTracker.trackEditStreamInfoPageView()
    }

    // Each text, language, ad-break and countdown child is attached to its own part of this
    // delegate. fetchInfo runs last and on every attach, so reattaching reloads the broadcast info
    // and commercial settings.
    override fun attach(viewDelegate: StreamInfoViewDelegate) {
        super.attach(viewDelegate)

        titleInputPresenter.attach(viewDelegate.titleInputViewDelegate)
        notificationInputPresenter.attach(viewDelegate.notificationInputViewDelegate)
        languagePicker.attach(viewDelegate.languageInfoViewDelegate)
        adBreakDurationPickerPresenter.attach(viewDelegate.adBreakViewDelegate)
        adPrerollCountdownPresenter.attach(viewDelegate.adPrerollViewDelegate)
        streamMarkerInputPresenter.attach(viewDelegate.streamMarkerInputViewDelegate)

        // A new subscription is made per attach. View events drive saving, sharing, ads, markers
        // and sponsorship toggles.
        viewDelegate.eventObserver().directSubscribe { onViewEventReceived(it) }

        // Container-based presenters need their container set before show() so that they have
        // somewhere to inflate into.
        tagsListPresenter.setViewDelegateContainer(viewDelegate.tagInputContainer)
        tagsListPresenter.show()
        categorySelectionPresenter.setViewDelegateContainer(viewDelegate.categoryViewDelegateContainer)
        categorySelectionPresenter.show()

        matureContentSelectorPresenter.setViewDelegateContainer(viewDelegate.matureContentSelectorContainer)
        // The bottom sheet is registered before show(), so the selector has it when it first
        // displays.
        matureContentSelectorPresenter.registerBottomSheet(viewDelegate.bottomSheetViewDelegate)
        matureContentSelectorPresenter.show()
        fetchInfo()
    }

    // Sends trackCreatorToolShown at most once per presenter, on the first view-and-state pair
    // whose state has sponsored streams enabled. take(1) stops later renders from tracking it
    // again.
    private fun trackSponsoredStreamsCheckboxRendered() {
        viewAndStateObserver()
            .filter { (_, state) -> state.params.isSponsoredStreamsEnabled }
            .take(1)
            .directSubscribe { sponsoredStreamsTracker.trackCreatorToolShown() }
    }

    // Each label list the provider emits becomes an UpdateContentClassificationLabels event. This
    // also covers lists that setBroadcastInfo hands to the provider.
    private fun observeContentClassificationLabelUpdates() =
        contentClassificationLabelDataProvider.observeContentLabels().directSubscribe {
            stateMachine.pushEvent(StreamInfoUpdateEvent.UpdateContentClassificationLabels(it))
        }

    private fun observeViewActions() {
        // combineLatest pairs each view action with the newest attached delegate. Empty optionals
        // are dropped, so no action runs without a view, and only the latest action is held until
        // a delegate arrives. Each action is wrapped once, so a newly attached delegate is not
        // paired again with an action that has already run.
        Flowable.combineLatest(
            viewObserver().flatMapMaybe { optional ->
                optional.get()?.let { Maybe.just(it) } ?: Maybe.empty<StreamInfoViewDelegate>()
            },
            stateMachine.observeActions().ofType(Action.ViewAction::class.java).map { listOf(it) },
            BiFunction<StreamInfoViewDelegate, List<Action.ViewAction>, Pair<StreamInfoViewDelegate, List<Action.ViewAction>>> { delegate, action ->
                delegate to action
            }
        ).distinctUntilChanged { previous, current -> previous.second === current.second }
            .directSubscribe { (delegate, action) -> viewActionHandler(delegate, action.first()) }
    }

    // Runs every action the state machine emits. Most branches call a helper here, and ViewAction
    // is deliberately left empty because observeViewActions runs it.
    private fun actionHandler(action: Action) {
        when (action) {
            is Action.CreateStreamMarker -> createStreamMarker(action.markerTitle)
            // Closes the dialog by the state machine's decision, unlike the view's Dismiss event,
            // which closes it directly.
            Action.DismissDialog -> dialogDismissDelegate.dismiss()
            is Action.SaveBroadcastInfo -> saveBroadcastInfo(action.params)
            is Action.SetBroadcastInfo -> setBroadcastInfo(action.params)
            is Action.SetStreamInfoSummaryResult -> setStreamInfoSummaryResult(action.params)
            is Action.ShowFailedFreeformTags -> showFailedFreeformTags(action.failedFreeformTags)
            // Shown only when the updater emits ShowSaveSuccessToast, not directly from the save
            // callback.
            Action.ShowSaveSuccessToast -> toastUtil.showToast(R.string.info_update_success)
            is Action.UpdateAdBreakDuration -> updateAdBreakDuration(action.params)
            is Action.UpdateTags -> updateTags(action.params)
            is Action.ViewAction -> { /* handled in observeViewActions */ }
            is Action.ShowSponsoredStreamsPolicy -> {
                // Policy and HelpCenter open the value from savantValueProvider, or the built-in
                // link when that value is null. Any other annotation opens nothing.
                when(action.annotation) {
                    SponsoredStreamAnnotation.Policy -> browserRouter.launchBrowserWithUrl(
                        activity, savantValueProvider.brandedContentDisclosureUrl
                            ?: "https://www.twitch.tv/p/en/legal/terms-of-service/#9-branded-content"
                    )

                    SponsoredStreamAnnotation.HelpCenter -> browserRouter.launchBrowserWithUrl(
                        activity, savantValueProvider.brandedContentHelperCenterUrl
                            ?: "https://help.twitch.tv/s/article/branded-content-policy"
                    )
                    else -> {}
                }
                // Sits outside the inner when, so the click is tracked for every annotation,
                // including ones that launch no browser.
                sponsoredStreamsTracker.trackCreatorLinkClicked()
            }
            is Action.TrackSponsoredStreamCheckChanged -> sponsoredStreamsTracker.trackCreatorToolClick(action.isChecked)
        }
    }

    // The delegate's contentView anchors the snackbar and is the target for hiding the keyboard.
    // The message resource is resolved against the activity.
    private fun viewActionHandler(delegate: StreamInfoViewDelegate, action: Action.ViewAction) {
        when (action) {
            is Action.ViewAction.ShowErrorMessage ->
                snackbarHelperWrapper.createErrorSnackbar(
                    delegate.contentView,
                    action.errorMessage.getString(activity),
                    0
                )

            // Hides the soft keyboard for the content view. The updater decides when this is
            // emitted.
            Action.ViewAction.HideKeyboard -> keyboardUtil.hideKeyboardImmediate(delegate.contentView)
        }
    }

    // BroadcastInfoFetched is pushed inside flatMapMaybe before the commercial decision, so the
    // form fills even when no commercial request follows. For a channel that is neither partner
    // nor affiliate, Maybe.empty completes without onSuccess and no CommercialSettingsFetched is
    // pushed. A failure of either request shows the network-error toast.
    private fun fetchInfo() {
        streamInfoFetcher.fetchBroadcastInfo().async()
            .flatMapMaybe { broadcastInfo ->
                stateMachine.pushEvent(StreamInfoUpdateEvent.BroadcastInfoFetched(broadcastInfo))
                // Only partner or affiliate channels fetch commercial settings. For example, an
                // affiliate channel makes two requests and any other channel makes one.
                if (broadcastInfo.channelModel.isPartner || broadcastInfo.channelModel.isAffiliate) {
                    commercialSettingsProvider.fetchCommercialSettings().toMaybe()
                } else {
                    Maybe.empty()
                }
            }
            .asyncSubscribe(
                onSuccess = {
                    stateMachine.pushEvent(StreamInfoUpdateEvent.CommercialSettingsFetched(it))
                },
                onError = { toastUtil.showToast(R.string.network_error) }
            )
    }

    // Does nothing while commercialTimesList is null. Otherwise every listed time becomes a picker
    // option, and the current commercialDuration is marked as the selection.
    private fun updateAdBreakDuration(params: StreamInfoParams) {
        val adBreakDurations = params.commercialTimesList ?: return
        val selectedAdBreakDuration = AdBreakDurationViewModel(params.commercialDuration)
        val adBreakDurationViewModels = adBreakDurations.map { AdBreakDurationViewModel(it) }

        adBreakDurationPickerPresenter.updatePickOptions(
            selectedAdBreakDuration,
            adBreakDurationViewModels,
            null
        )
    }

    // The countdown starts only when ad properties exist, activeCountdown is true and
    // prerollsDisabledUntil is set. In every other case the countdown presenter is left untouched.
    private fun updateAdPrerollCountdown(params: StreamInfoParams) {
        val prerollAdProperties: UserAdProperties = params.userAdProperties ?: return
        val nextAdStartTime: Calendar? = prerollAdProperties.prerollsDisabledUntil
        if (!prerollAdProperties.activeCountdown || nextAdStartTime == null) return

        adPrerollCountdownPresenter.updateCountdown(nextAdStartTime)
    }

    // Dismiss, share and run-ad act directly, without the state machine. Save, stream-marker and
    // sponsorship events are pushed as StreamInfoUpdateEvents, and the updater decides which
    // actions follow.
    private fun onViewEventReceived(event: StreamInfoViewDelegate.Event) {
        when (event) {
            StreamInfoViewDelegate.Event.Dismiss -> dialogDismissDelegate.dismiss()
            StreamInfoViewDelegate.Event.UpdateInformationClicked -> stateMachine.pushEvent(StreamInfoUpdateEvent.SaveBroadcastInfoRequested)

            // Two separate share events are tracked before the share sheet opens.
            StreamInfoViewDelegate.Event.ShareStreamClicked -> {
                streamInfoTracker.trackShare()
                streamInfoTracker.trackMobileShareInitiated()
                shareStream()
            }

            is StreamInfoViewDelegate.Event.RunAdClicked -> runAd(event.requestedTimeSec)

            is StreamInfoViewDelegate.Event.AddStreamMarkerClicked ->
                stateMachine.pushEvent(StreamInfoUpdateEvent.StreamMarkerCreationRequested(event.streamMarker))

            is StreamInfoViewDelegate.Event.OnSponsoredStreamCheckChanged ->
                stateMachine.pushEvent(StreamInfoUpdateEvent.OnSponsoredStreamCheckChanged(event.isChecked))
            is StreamInfoViewDelegate.Event.OnSponsoredStreamFootnoteClicked ->
                stateMachine.pushEvent(StreamInfoUpdateEvent.OnSponsoredStreamFootnoteClicked(event.annotation))
        }
    }

    // The text is converted with toString before it is stored in state.
    private fun onTitleUpdatedEventReceived(changed: TextEvent.TextChanged) {
        stateMachine.pushEvent(StreamInfoUpdateEvent.TitleUpdated(changed.text.toString()))
    }

    // Notification text reaches state the same way as the title.
    private fun onNotificationUpdatedEventReceived(changed: TextEvent.TextChanged) {
        stateMachine.pushEvent(StreamInfoUpdateEvent.NotificationUpdated(changed.text.toString()))
    }

    // A selection is wrapped in a BroadcastCategory with both flags false. A removal is ignored,
    // so the previous category stays in state.
    private fun onCategoryPickerEventReceived(event: CategoryViewEvent) =
        when (event) {
            is CategoryViewEvent.CategorySelected ->
                stateMachine.pushEvent(
                    StreamInfoUpdateEvent.CategoryUpdated(
                        BroadcastInfoResponse.BroadcastCategory(event.category, false, false)
                    )
                )
            is CategoryViewEvent.CategoryRemoved -> { /* no-op */
            }
        }

    // The full tag list from the tags presenter replaces the tags in state.
    private fun onTagsUpdatedEventReceived(updated: TagsListPresenter.PresenterEvent.TagsUpdated) {
        stateMachine.pushEvent(StreamInfoUpdateEvent.TagsUpdated(updated.tags))
    }


    // Only OptionSelected is acted on. Its selection is cast to read the duration in seconds.
    private fun onAdBreakDurationPickerEvent(event: DropDownSelectionPresenter.Event<AdBreakDurationViewModel>) {
        when (event) {
            is DropDownSelectionPresenter.Event.OptionSelected ->
                stateMachine.pushEvent(StreamInfoUpdateEvent.AdBreakDurationUpdated((event.selection as AdBreakDurationViewModel).duration))
        }
    }

    // Marker text is kept in state so the updater has it when AddStreamMarkerClicked requests
    // creation.
    private fun onStreamMarkerUpdatedEventReceived(changed: TextEvent.TextChanged) {
        stateMachine.pushEvent(StreamInfoUpdateEvent.StreamMarkerTextUpdated(changed.text.toString()))
    }

    // Copies the fetched params into each child: tags, title, notification text with its hint,
    // category with its mature flag, language and preroll countdown. If contentLabels is non-null,
    // the labels and allowed ids go to the provider and availability is tracked as true. If it is
    // null, run is skipped, so the flag stays false, the selector shows an error and availability
    // is tracked as false.
    private fun setBroadcastInfo(params: StreamInfoParams) {
        updateTags(params)
        titleInputPresenter.updateText(params.currentTitle)
        notificationInputPresenter.updateText(
            params.currentLiveUp,
            params.liveUpHint.getString(activity)
        )
        categorySelectionPresenter.updateSelectedCategory(
            params.category?.gameModel,
            params.category?.isMature == true
        )
        languagePicker.updateSelectedLanguage(params.language)
        updateAdPrerollCountdown(params)

        var initializedContentLabels = false
        params.contentLabelSettings.contentLabels?.run {
            contentClassificationLabelDataProvider.setContentLabels(this, params.contentLabelSettings.allowedLabelsIds)
            matureContentSelectorPresenter.trackAvailability(true)
            initializedContentLabels = true
        }

        if (!initializedContentLabels) {
            matureContentSelectorPresenter.showError()
            matureContentSelectorPresenter.trackAvailability(false)
        }
    }

    // With no category, the summary gets an empty name and null id and box art. The language is
    // sent as its apiValue.
    private fun setStreamInfoSummaryResult(params: StreamInfoParams) {
        val resultBundle = streamInfoBundleHelper.createStreamInfoSummaryResultBundle(
            streamInfoSummary = StreamInfoSummary(
                broadcasterLanguage = params.language.apiValue,
                categoryBoxArtUrl = params.category?.gameModel?.boxArtUrl,
                categoryId = params.category?.gameModel?.id?.toString(),
                categoryName = params.category?.gameModel?.name ?: "",
                streamTitle = params.currentTitle,
            )
        )

        // Published on the activity's fragment manager, so only a listener registered under this
        // same key receives the bundle.
        activity.supportFragmentManager.setFragmentResult("StreamInfoSummaryRequestKey", resultBundle)
    }

    // Binds the tags for the active tag mode together with the current category, which is null
    // when no category is set.
    private fun updateTags(params: StreamInfoParams) {
        tagsListPresenter.bindUserData(
            tags = getTagsToBind(params),
            category = params.category?.gameModel
        )
    }

    // Either freeform flag binds the freeform list. saveBroadcastInfo sends both lists
    // whichever one is bound.
    private fun getTagsToBind(params: StreamInfoParams): List<Tag> =
        if (freeformTagsExperiment.isFreeformTagsV2Enabled() || freeformTagsExperiment.isFreeformTagsEnabled()) {
            params.freeformTags
        } else {
            params.curatedTags
        }

    // Both trackers fire before the request, on every save, whether or not it succeeds or any
    // labels changed. Curated tag ids and freeform tag names are both sent, whichever list the UI
    // shows. Success pushes BroadcastInfoSaved with the response, and failure shows the
    // network-error toast.
    private fun saveBroadcastInfo(params: StreamInfoParams) {
        streamInfoTracker.trackUpdateInfo()
        creatorContentClassificationLabelTracker.trackContentLabelsUpdated()

        streamInfoFetcher.updateBroadcastInfo(
            UpdateChannelModel(
                status = params.currentTitle,
                game = params.category?.gameModel?.name,
                language = params.language,
                tagIds = params.curatedTags.map { it.id },
                freeformTagNames = params.freeformTags.map { it.name },
                liveUpNotification = params.currentLiveUp,
                isStreamSponsored = params.isStreamSponsored,
                contentLabels = params.contentLabelSettings.contentLabels
            )
        )
            .asyncSubscribe(
                { stateMachine.pushEvent(StreamInfoUpdateEvent.BroadcastInfoSaved(it)) },
                { toastUtil.showToast(R.string.network_error) })
        // This call runs right after the request is subscribed, not in its callback, so the
        // sponsored choice is tracked even when the save fails.
        if (params.isSponsoredStreamsEnabled) {
            sponsoredStreamsTracker.trackCreatorToolSave(
                currentChecked = params.isStreamSponsored
            )
        }
    }

    // Failed tags are shown only when the tags presenter implements IFreeformTagsPresenter. With
    // the curated presenter, the list is dropped.
    private fun showFailedFreeformTags(failedFreeformTags: List<Tag>) {
        val sponsorFreeformTagsPresenter =
            tagsListPresenter as? IFreeformTagsPresenter ?: return
        sponsorFreeformTagsPresenter.bindFailedTags(failedFreeformTags)
    }

    // The share text is built from the channel display name and handed to the share sheet.
    private fun shareStream() {
        shareHelper.shareText(shareHelper.getShareTextForMobileStream(channelInfo.displayName).body, null)
    }

    // The length is saved before the request, so the next dialog defaults to it even if the ad
    // fails. SUCCESS shows a toast and tracks the trigger, while any other response code or an
    // error shows the error toast.
    private fun runAd(lengthSeconds: Int) {
        commercialPrefs.edit { putInt(DEFAULT_COMMERCIAL_LENGTH_KEY, lengthSeconds) }
        commercialSettingsProvider.runCommercial(lengthSeconds)
            .asyncSubscribe({
                when (it) {
                    StartAdResponseCode.SUCCESS -> {
                        toastUtil.showToast(R.string.commercial_success)
                        streamInfoTracker.trackCommercialTrigger()
                    }

                    else -> toastUtil.showToast(R.string.commercial_error)
                }
            }, {
                toastUtil.showToast(R.string.commercial_error)
            })
        // Runs whatever the ad result is. After lengthSeconds, fetchInfo reloads the info, so a
        // 60-second ad triggers a refresh 60 seconds later.
        Single.timer(lengthSeconds.toLong(), TimeUnit.SECONDS)
            .directSubscribe { fetchInfo() }
    }

    // Tracking happens before the request. Both callbacks push StreamMarkerCreationCompleted
    // before showing their toast.
    private fun createStreamMarker(markerTitle: String) {
        streamInfoTracker.trackCreateStreamMarker()

        // A blank title sends no description. Otherwise the title is sent as typed, for example
        // "Boss fight" is sent as "Boss fight".
        val markerDescription = markerTitle.ifBlank { null }
        // True when the title is blank, which selects the plain success toast. For example, "   "
        // gives the plain toast, while "Boss fight" gives the toast formatted with the title.
        val markerTitleTrimmed = markerTitle.isBlank()
        videoBookmarkPresenter.createStreamMarker(
            channelId = channelInfo.id,
            description = markerDescription,
            medium = streamMarkerMedium,
            onBookmarkCreated = {
                stateMachine.pushEvent(StreamInfoUpdateEvent.StreamMarkerCreationCompleted)
                if (markerTitleTrimmed) {
                    toastUtil.showToast(R.string.stream_markers_success)
                } else {
                    toastUtil.showToast(
                        activity.getString(
                            R.string.stream_markers_success_with_description,
                            markerTitle
                        )
                    )
                }
            },
            onBookmarkError = { errorMsg ->
                stateMachine.pushEvent(StreamInfoUpdateEvent.StreamMarkerCreationCompleted)
                toastUtil.showToast(errorMsg)
            })
    }

    // The key holds the last ad length passed to runAd. The default is used when nothing has been
    // saved yet.
    companion object {
        private const val DEFAULT_COMMERCIAL_LENGTH_KEY = "default_commercial_length_sec"
        private const val DEFAULT_COMMERCIAL_DURATION_SEC = 30
    }
}
