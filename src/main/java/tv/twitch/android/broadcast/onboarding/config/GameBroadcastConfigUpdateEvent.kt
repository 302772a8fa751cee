/*
 * Defines every state update the game broadcast setup flow can receive, split into three sealed
 * branches: stream info edits, stream quality and ingest test outcomes, and user actions from the
 * view. Because each branch is sealed under one root, a `when` over
 * `GameBroadcastConfigUpdateEvent` or any branch can be checked for completeness by the compiler.
 * Only `ViewEvent` subtypes are also `ViewDelegateEvent`, so they alone can be emitted as view
 * events, while the rest reach the state as plain `StateUpdateEvent`s.
 */
package tv.twitch.android.broadcast.onboarding.config

import tv.twitch.android.app.broadcast.ingest.IngestTestResult
import tv.twitch.android.app.broadcast.quality.StreamQualityParams
import tv.twitch.android.broadcast.onboarding.category.GameBroadcastCategoryModel
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.models.BroadcasterLanguage
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.shared.creator.stream.info.network.BroadcastInfoResponse

sealed class GameBroadcastConfigUpdateEvent : StateUpdateEvent {
    /**
     * Each subtype carries one new value for a single field of the stream's info, and
     * `BroadcastInfoFetched` carries a whole fetched response.
     */
    sealed class StreamInfoEvent : GameBroadcastConfigUpdateEvent() {
        data class BroadcastInfoFetched(val broadcastInfo: BroadcastInfoResponse) : StreamInfoEvent()
        data class CategoryUpdated(val category: GameBroadcastCategoryModel) : StreamInfoEvent()
        data class StreamTitleUpdated(val title: String) : StreamInfoEvent()
        data class LiveUpNotificationUpdated(val liveUpNotification: String) : StreamInfoEvent()
        data class TagsUpdated(val tags: List<CuratedTag>) : StreamInfoEvent()
        data class ArchiveVodsSettingUpdated(val shouldArchiveVods: Boolean) : StreamInfoEvent()
        data class LanguageUpdated(val language: BroadcasterLanguage) : StreamInfoEvent()
    }

    /**
     * Covers the ingest test lifecycle (in progress, succeeded, failed) plus changes to the chosen
     * or saved quality settings.
     */
    sealed class StreamQualityEvent : GameBroadcastConfigUpdateEvent() {
        /**
         * Payload-free cases are singletons, so two such events are equal only by identity, which
         * is enough since there is only one instance.
         */
        object IngestTestInProgress : StreamQualityEvent()
        /**
         * Equality, hash and string form rest only on result.
         */
        class IngestTestSucceeded protected constructor() :
            StreamQualityEvent() {
            /**
             * Assigned only by the public constructor below, and the private setter stops any
             * later reassignment from outside.
             */
            lateinit var result: IngestTestResult
                private set

            constructor(result: IngestTestResult) : this() {
                this.result = result
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                // Any other event, including other `StreamQualityEvent` cases, is unequal even if
                // it wraps the same result.
                if (other !is IngestTestSucceeded) return false
                return result == other.result
            }

            override fun hashCode(): Int {
                return result.hashCode()
            }

            override fun toString(): String {
                return "IngestTestSucceeded(result=$result)"
            }
        }

        object IngestTestFailed : StreamQualityEvent()
        /**
         * Equality, hash and string form rest only on streamQualityParams.
         */
        class StreamQualityUpdated protected constructor() :
            StreamQualityEvent() {
            /**
             * Set once by the public constructor, the same way `IngestTestSucceeded` holds its
             * result.
             */
            lateinit var streamQualityParams: StreamQualityParams
                private set

            constructor(streamQualityParams: StreamQualityParams) : this() {
                this.streamQualityParams = streamQualityParams
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is StreamQualityUpdated) return false
                return streamQualityParams == other.streamQualityParams
            }

            override fun hashCode(): Int {
                return streamQualityParams.hashCode()
            }

            override fun toString(): String {
                return "StreamQualityUpdated(streamQualityParams=$streamQualityParams)"
            }
        }

        object SavedStreamQualityCleared : StreamQualityEvent()
    }

    /**
     * Also a `ViewDelegateEvent`, so the view delegate can emit these user actions straight into
     * the same event stream as the state updates.
     */
    sealed class ViewEvent : GameBroadcastConfigUpdateEvent(), ViewDelegateEvent {
        object StreamQualityRequested : ViewEvent()
        object BackPressed : ViewEvent()
        object StreamTipsClicked : ViewEvent()
        /**
         * The only view event with a payload, handing over the `StreamParameters` to start with.
         */
        data class StartStreamClicked(val params: StreamParameters) : ViewEvent()
    }
}
