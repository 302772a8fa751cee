/*
 * Turns each stream info editor event into the next state and the actions the presenter should
 * run, doing no work itself. Edits to title, language, tags, labels, notification, sponsorship and
 * ad length change the params. Fetched broadcast info and commercial settings are merged into the
 * params and then sent back out as actions. A save request hides the keyboard and asks for the
 * save. The save result becomes error messages or, when nothing failed, success actions. A stream
 * marker request is guarded by an in-flight flag that only the completion event clears.
 */
package tv.twitch.android.shared.creator.stream.info

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.broadcast.BroadcastSettingsModel
import tv.twitch.android.models.broadcast.SetFreeformTagsResponse
import tv.twitch.android.models.broadcast.UpdateBroadcastSettingsResponse
import tv.twitch.android.models.broadcast.UpdateLiveUpNotificationErrorCode
import tv.twitch.android.models.broadcast.UpdateLiveUpNotificationResponse
import tv.twitch.android.models.contentclassification.ContentClassificationBroadcasterSettings
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.models.tags.FreeformTag
import tv.twitch.android.provider.experiments.helpers.FreeformTagsExperiment
import tv.twitch.android.shared.creator.stream.info.StreamInfoPresenter.Action
import tv.twitch.android.shared.creator.stream.info.StreamInfoPresenter.StreamInfoState
import tv.twitch.android.shared.creator.stream.info.network.BroadcastInfoResponse

/**
 * The stream info editor's state machine: each event gives the next state and the actions the
 * presenter runs.
 */
class StreamInfoUpdater @Inject constructor(
    private val freeformTagsExperiment: FreeformTagsExperiment,
    @Named("shouldDismissDialogOnSave") private val shouldDismissDialogOnSave: Boolean
) {

    /**
     * Delegates unchanged to processStateUpdates, so both give the same result for the same state
     * and event.
     */
    fun update(state: StreamInfoState, event: StreamInfoUpdateEvent): StateAndAction<StreamInfoState, Action> =
        processStateUpdates(state, event)

    /**
     * Every branch copies state and params instead of changing them, so the previous state passed
     * in stays as it was. Branches with no side effect end in noAction, and the others attach one
     * action or a list of actions with plus.
     */
    fun processStateUpdates(state: StreamInfoState, event: StreamInfoUpdateEvent): StateAndAction<StreamInfoState, Action> {
        val params = state.params
        return when (event) {
            is StreamInfoUpdateEvent.CategoryUpdated -> {
                val updated = params.copy(category = event.category)
                // Unlike title or language, a category change also emits UpdateTags, built from
                // the params that already hold the new category.
                state.copy(params = updated) + Action.UpdateTags(updated)
            }
            is StreamInfoUpdateEvent.LanguageUpdated -> state.copy(params = params.copy(language = event.language)).noAction()
            is StreamInfoUpdateEvent.TitleUpdated -> state.copy(params = params.copy(currentTitle = event.title)).noAction()
            is StreamInfoUpdateEvent.TagsUpdated -> {
                // The tag picker edits the list that getTagsToBind bound to it; the other list is kept.
                val updated = if (freeformTagsExperiment.isFreeformTagsV2Enabled() || freeformTagsExperiment.isFreeformTagsEnabled()) {
                    // With either freeform tags flag on, only the FreeformTag items of the event
                    // are kept, and any curated tags in the event are dropped.
                    params.copy(freeformTags = event.tags.filterIsInstance<FreeformTag>())
                } else {
                    params.copy(curatedTags = event.tags.filterIsInstance<CuratedTag>())
                }
                state.copy(params = updated).noAction()
            }
            is StreamInfoUpdateEvent.UpdateContentClassificationLabels -> state.copy(
                params = params.copy(
                    contentLabelSettings = params.contentLabelSettings.copy(contentLabels = event.contentLabels)
                )
            ).noAction()
            is StreamInfoUpdateEvent.NotificationUpdated -> state.copy(params = params.copy(currentLiveUp = event.notification)).noAction()
            is StreamInfoUpdateEvent.BroadcastInfoFetched -> {
                // Server values replace the local edits in params here; see applyBroadcastInfo for
                // the fallback order.
                val updated = applyBroadcastInfo(params, event.broadcastResponse)
                // SetBroadcastInfo carries the same merged params that the new state holds.
                state.copy(params = updated) + Action.SetBroadcastInfo(updated)
            }
            is StreamInfoUpdateEvent.CommercialSettingsFetched -> {
                val maxLength = event.commercialSettingsModel.maxBreakLength
                // Only the preset lengths up to the channel's maximum are offered. For example, a
                // maximum of 90 gives 30, 60 and 90, and a maximum under 30 gives an empty list.
                val times = COMMERCIAL_TIMES_SEC.filter { it <= maxLength }
                val updated = params.copy(
                    commercialSettings = event.commercialSettingsModel,
                    commercialTimesList = times,
                    // A stored length longer than the channel allows falls back to the longest allowed.
                    commercialDuration = if (params.commercialDuration in times) {
                        params.commercialDuration
                    } else {
                        // With a maximum of 90, a stored 120 becomes 90. An empty list keeps the
                        // stored length unchanged.
                        times.lastOrNull() ?: params.commercialDuration
                    }
                )
                // UpdateAdBreakDuration gets the params with the trimmed list and the chosen
                // length.
                state.copy(params = updated) + Action.UpdateAdBreakDuration(updated)
            }
            is StreamInfoUpdateEvent.BroadcastInfoSaved -> state + savedActions(params, event.broadcastSettings)
            // Saves the params as they stand when the request arrives; HideKeyboard comes first in
            // the action list.
            StreamInfoUpdateEvent.SaveBroadcastInfoRequested ->
                state + listOf(Action.ViewAction.HideKeyboard, Action.SaveBroadcastInfo(params))
            is StreamInfoUpdateEvent.AdBreakDurationUpdated -> state.copy(params = params.copy(commercialDuration = event.duration)).noAction()
            is StreamInfoUpdateEvent.StreamMarkerCreationRequested ->
                if (state.isStreamMarkerRequestInFlight) {
                    // A second request while one is in flight is ignored, so at most one marker
                    // request runs until StreamMarkerCreationCompleted arrives.
                    state.noAction()
                } else {
                    // The flag is set in the same step that emits the request. The marker title
                    // comes from the event, not from the stored currentStreamMarker text.
                    state.copy(isStreamMarkerRequestInFlight = true) +
                        listOf(Action.ViewAction.HideKeyboard, Action.CreateStreamMarker(event.markerTitle))
                }
            is StreamInfoUpdateEvent.StreamMarkerTextUpdated -> state.copy(params = params.copy(currentStreamMarker = event.streamMarker)).noAction()
            // Only this event clears the in-flight flag set by a marker request.
            StreamInfoUpdateEvent.StreamMarkerCreationCompleted -> state.copy(isStreamMarkerRequestInFlight = false).noAction()
            is StreamInfoUpdateEvent.OnSponsoredStreamCheckChanged ->
                state.copy(params = params.copy(isStreamSponsored = event.isChecked)) +
                    Action.TrackSponsoredStreamCheckChanged(event.isChecked)
            is StreamInfoUpdateEvent.OnSponsoredStreamFootnoteClicked -> state + Action.ShowSponsoredStreamsPolicy(event.annotation)
        }
    }

    /**
     * Server values win over local edits. The title comes from the settings, then the last
     * broadcast, then an empty string, and the category follows the same order. The language falls
     * back to the one already in params. Tags, ad properties and content labels are replaced
     * outright, and sponsorship is false when there are no settings.
     */
    private fun applyBroadcastInfo(params: StreamInfoParams, response: BroadcastInfoResponse): StreamInfoParams {
        val settings = response.broadcastSettings
        val liveUp = response.liveUpNotification
        return params.copy(
            currentTitle = settings?.title ?: response.lastBroadcast?.title ?: "",
            // A default notification is shown as the input's hint, with the input left empty.
            currentLiveUp = if (liveUp.isDefault) "" else liveUp.message ?: "",
            liveUpHint = liveUp.message?.let { StringResource.fromString(it) } ?: StringResource.fromEmpty(),
            category = settings?.category ?: response.lastBroadcast?.category,
            userAdProperties = response.adProperties,
            curatedTags = response.tags,
            freeformTags = response.freeformTags,
            language = settings?.language ?: params.language,
            isStreamSponsored = settings?.isStreamSponsored ?: false,
            contentLabelSettings = ContentClassificationBroadcasterSettings(
                response.contentLabels,
                settings?.contentClassificationLabelProperties?.allowedContentClassificationLabelIds
            )
        )
    }

    /**
     * Adds one error action for each failed part of the save: broadcast settings, live-up
     * notification and freeform tags, in that order. Success actions are added only when none of
     * them failed, so a partial failure shows errors but gives neither the toast nor the summary
     * result.
     */
    private fun savedActions(params: StreamInfoParams, saved: BroadcastSettingsModel): List<Action> {
        val actions = mutableListOf<Action>()
        if (saved.updateBroadcastSettingsResponse is UpdateBroadcastSettingsResponse.Error) {
            actions.add(Action.ViewAction.ShowErrorMessage(StringResource.fromStringId(R.string.unexpected_error)))
        }
        val liveUpResponse = saved.updateLiveUpNotificationResponse
        if (liveUpResponse is UpdateLiveUpNotificationResponse.Error) {
            // A notification that is too long gets its own message; any other notification error
            // uses the generic one.
            actions.add(
                Action.ViewAction.ShowErrorMessage(
                    StringResource.fromStringId(
                        if (liveUpResponse.code == UpdateLiveUpNotificationErrorCode.NotificationTooLong) {
                            R.string.one_noty_limit
                        } else {
                            R.string.unexpected_error
                        }
                    )
                )
            )
        }
        val freeformTagsResponse = saved.freeformTagsResponse
        if (freeformTagsResponse is SetFreeformTagsResponse.Error) {
            // The freeform tags that failed are passed on as the response gave them.
            actions.add(Action.ShowFailedFreeformTags(freeformTagsResponse.failedFreeformTags))
        }
        // An empty list here means every part of the save succeeded.
        if (actions.isEmpty()) {
            actions.add(Action.ShowSaveSuccessToast)
            // The summary result is built from the params in the current state, not from the saved
            // model.
            actions.add(Action.SetStreamInfoSummaryResult(params))
            // The dialog is dismissed only when the injected flag asks for it, and after the toast
            // and summary actions.
            if (shouldDismissDialogOnSave) {
                actions.add(Action.DismissDialog)
            }
        }
        return actions
    }

    companion object {
        /**
         * Ad break lengths in seconds, in ascending order, so the last one left after filtering is
         * the longest allowed.
         */
        private val COMMERCIAL_TIMES_SEC = listOf(30, 60, 90, 120, 150, 180)
    }
}
