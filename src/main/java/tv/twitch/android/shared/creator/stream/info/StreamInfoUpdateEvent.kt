/*
 * Defines a sealed set of StateUpdateEvent values whose payloads cover category, language, title,
 * tags, content labels, notification text, fetched or saved broadcast and commercial data, ad
 * break duration, stream marker text and sponsored-stream inputs. Because the class is sealed, an
 * exhaustive when expression over it stops compiling until any newly added subclass is handled.
 */
package tv.twitch.android.shared.creator.stream.info

import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.models.BroadcasterLanguage
import tv.twitch.android.models.CommercialSettingsModel
import tv.twitch.android.models.ContentLabel
import tv.twitch.android.models.broadcast.BroadcastSettingsModel
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.shared.creator.stream.info.network.BroadcastInfoResponse

sealed class StreamInfoUpdateEvent : StateUpdateEvent {
    data class CategoryUpdated(val category: BroadcastInfoResponse.BroadcastCategory) : StreamInfoUpdateEvent()
    data class LanguageUpdated(val language: BroadcasterLanguage) : StreamInfoUpdateEvent()
    data class TitleUpdated(val title: String) : StreamInfoUpdateEvent()
    data class TagsUpdated(val tags: List<Tag>) : StreamInfoUpdateEvent()
    data class UpdateContentClassificationLabels(val contentLabels: List<ContentLabel>) : StreamInfoUpdateEvent()
    data class NotificationUpdated(val notification: String) : StreamInfoUpdateEvent()
    data class BroadcastInfoFetched(val broadcastResponse: BroadcastInfoResponse) : StreamInfoUpdateEvent()
    data class CommercialSettingsFetched(val commercialSettingsModel: CommercialSettingsModel) : StreamInfoUpdateEvent()
    data class BroadcastInfoSaved(val broadcastSettings: BroadcastSettingsModel) : StreamInfoUpdateEvent()
    /**
     * Has no payload, so it is a single shared object rather than a data class.
     */
    object SaveBroadcastInfoRequested : StreamInfoUpdateEvent()
    /**
     * The duration is a plain Int; no unit or range is enforced here.
     */
    data class AdBreakDurationUpdated(val duration: Int) : StreamInfoUpdateEvent()
    data class StreamMarkerCreationRequested(val markerTitle: String) : StreamInfoUpdateEvent()
    data class StreamMarkerTextUpdated(val streamMarker: String) : StreamInfoUpdateEvent()
    /**
     * Has no payload, so one instance stands for every completion.
     */
    object StreamMarkerCreationCompleted : StreamInfoUpdateEvent()
    data class OnSponsoredStreamCheckChanged(val isChecked: Boolean) : StreamInfoUpdateEvent()
    data class OnSponsoredStreamFootnoteClicked(val annotation: StreamInfoViewDelegate.SponsoredStreamAnnotation) : StreamInfoUpdateEvent()
}
