/*
 * Folds setup-screen and ingest events into StreamParameters. Each call returns a new copy, so the
 * caller must keep the result and pass it back in with the next event. Stream info events first
 * build new metadata, and then a second switch picks which top-level fields to replace. Quality
 * events only touch the ingest result and custom quality. The activity is used only to format the
 * localized notification hint.
 */
package tv.twitch.android.broadcast.onboarding.config

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.app.broadcast.BroadcastingConstants
import tv.twitch.android.models.BroadcasterLanguage
import tv.twitch.android.core.strings.R as StringR

// Updater for StreamParameters.
class StreamParametersUpdater @Inject constructor() {
    /**
     * Update StreamParameters, as necessary, via the given update event.
     */
    fun updateStreamParameters(
        activity: FragmentActivity,
        params: StreamParameters,
        updateEvent: GameBroadcastConfigUpdateEvent
    ): StreamParameters {
        // Events outside the info and quality families return the same parameters instance
        // unchanged.
        return when (updateEvent) {
            is GameBroadcastConfigUpdateEvent.StreamInfoEvent -> {
                updateStreamParametersForInfoEvent(activity, params, updateEvent)
            }

            is GameBroadcastConfigUpdateEvent.StreamQualityEvent -> {
                updateStreamParametersForQualityEvent(params, updateEvent)
            }

            else -> params
        }
    }

    /**
     * Update StreamParameters for StreamInfoEvent.
     */
    private fun updateStreamParametersForInfoEvent(
        activity: FragmentActivity,
        parameters: StreamParameters,
        event: GameBroadcastConfigUpdateEvent.StreamInfoEvent
    ): StreamParameters {
        val oldStreamMetadata = parameters.streamMetadata
        // The first step only computes metadata. The archive event leaves metadata as it is,
        // because that setting lives on the parameters, not the metadata.
        val newStreamMetadata = when (event) {
            is GameBroadcastConfigUpdateEvent.StreamInfoEvent.BroadcastInfoFetched -> {
                // A fetch rebuilds metadata from server data but keeps the category the user
                // already picked. The title falls back from the settings title to the last
                // broadcast's title, then to an empty string. The language falls back to Other.
                // Language tags are filtered out because language is held in its own field.
                StreamMetadata(
                    title = event.broadcastInfo.broadcastSettings?.title
                        // with no title in the broadcast settings, fall back on the last
                        // broadcast's title
                        ?: event.broadcastInfo.lastBroadcast?.title
                        ?: "",
                    liveUpNotification = event.broadcastInfo.liveUpNotification.message,
                    liveUpNotificationHint = activity.getString(
                        StringR.string.gcm_went_live,
                        event.broadcastInfo.channelModel.displayName
                    ),
                    category = oldStreamMetadata.category,
                    tags = event.broadcastInfo.tags.filterNot { it.isLanguage },
                    freeformTags = event.broadcastInfo.freeformTags,
                    language = event.broadcastInfo.broadcastSettings?.language
                        ?: BroadcasterLanguage.Other, contentLabels = event.broadcastInfo.contentLabels,
                )
            }

            is GameBroadcastConfigUpdateEvent.StreamInfoEvent.CategoryUpdated -> {
                // Each user edit below replaces exactly one metadata field and keeps the rest.
                oldStreamMetadata.copy(category = event.category)
            }

            is GameBroadcastConfigUpdateEvent.StreamInfoEvent.TagsUpdated -> {
                oldStreamMetadata.copy(tags = event.tags)
            }

            is GameBroadcastConfigUpdateEvent.StreamInfoEvent.StreamTitleUpdated -> {
                oldStreamMetadata.copy(title = event.title)
            }

            is GameBroadcastConfigUpdateEvent.StreamInfoEvent.LanguageUpdated -> {
                oldStreamMetadata.copy(language = event.language)
            }

            is GameBroadcastConfigUpdateEvent.StreamInfoEvent.LiveUpNotificationUpdated -> {
                oldStreamMetadata.copy(liveUpNotification = event.liveUpNotification)
            }

            is GameBroadcastConfigUpdateEvent.StreamInfoEvent.ArchiveVodsSettingUpdated -> {
                // SaveVods is set. Do nothing
                oldStreamMetadata
            }
        }

        // This second step decides which top-level fields change, using the metadata computed
        // above.
        return when (event) {
            is GameBroadcastConfigUpdateEvent.StreamInfoEvent.BroadcastInfoFetched -> {
                // Only a fetch also replaces the channel, taking the channel model from the
                // fetched info.
                parameters.copy(
                    channel = event.broadcastInfo.channelModel,
                    streamMetadata = newStreamMetadata
                )
            }

            is GameBroadcastConfigUpdateEvent.StreamInfoEvent.CategoryUpdated,
            is GameBroadcastConfigUpdateEvent.StreamInfoEvent.TagsUpdated,
            is GameBroadcastConfigUpdateEvent.StreamInfoEvent.StreamTitleUpdated,
            is GameBroadcastConfigUpdateEvent.StreamInfoEvent.LanguageUpdated,
            is GameBroadcastConfigUpdateEvent.StreamInfoEvent.LiveUpNotificationUpdated -> {
                parameters.copy(streamMetadata = newStreamMetadata)
            }

            is GameBroadcastConfigUpdateEvent.StreamInfoEvent.ArchiveVodsSettingUpdated -> {
                // The archive flag is stored as given, including null, and toServiceParams sends
                // it as shouldArchiveVods.
                parameters.copy(shouldForceArchive = event.shouldArchiveVods)
            }
        }
    }

    /**
     * Update StreamParameters for StreamQualityEvent
     */
    private fun updateStreamParametersForQualityEvent(
        parameters: StreamParameters,
        event: GameBroadcastConfigUpdateEvent.StreamQualityEvent
    ): StreamParameters {
        // Quality events never change the channel or metadata.
        return when (event) {
            is GameBroadcastConfigUpdateEvent.StreamQualityEvent.StreamQualityUpdated -> {
                parameters.copy(customStreamQualityParams = event.streamQualityParams)
            }

            is GameBroadcastConfigUpdateEvent.StreamQualityEvent.IngestTestInProgress -> {
                // While a test runs, the previous ingest result is kept until an outcome event
                // arrives.
                parameters
            }

            is GameBroadcastConfigUpdateEvent.StreamQualityEvent.IngestTestSucceeded -> {
                parameters.copy(ingestTestResult = event.result)
            }

            is GameBroadcastConfigUpdateEvent.StreamQualityEvent.IngestTestFailed -> {
                // A failed test replaces any earlier result with the default ingest settings
                // rather than keeping a stale one.
                parameters.copy(ingestTestResult = BroadcastingConstants.DEFAULT_INGEST_PARAMS)
            }

            is GameBroadcastConfigUpdateEvent.StreamQualityEvent.SavedStreamQualityCleared -> {
                // Setting this to null means no custom quality is set.
                parameters.copy(customStreamQualityParams = null)
            }
        }
    }
}
