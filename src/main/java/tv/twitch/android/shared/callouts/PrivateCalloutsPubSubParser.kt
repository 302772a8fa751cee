/*
 * Converts a private-callouts pubsub event into the common callout model. Only the first action of
 * the event is kept. For watch-streak-reached callouts, the chat tray title and body are replaced
 * with localized strings. The body is built from the threshold read out of the action's
 * post-action content. Type strings that are not recognized map to UNKNOWN rather than null.
 */
package tv.twitch.android.shared.callouts

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.callouts.data.DartPrivateCalloutType
import tv.twitch.android.shared.callouts.model.PrivateCalloutsCommonActionModel
import tv.twitch.android.shared.callouts.model.PrivateCalloutsCommonModel
import tv.twitch.android.shared.callouts.model.PrivateCalloutsPubSubEventModel

class PrivateCalloutsPubSubParser @Inject constructor(
    private val context: Context,
    private val privateCalloutsPostActionContentParser: PrivateCalloutsPostActionContentParser
) {
    fun parsePrivateCalloutsPubSubResponse(
        privateCalloutsPubSubEventModel: PrivateCalloutsPubSubEventModel
    ): PrivateCalloutsCommonModel {
        // Stays null when the event has no actions, so the resulting model carries no action.
        var action: PrivateCalloutsCommonActionModel? = null
        if (privateCalloutsPubSubEventModel.data.privateCallouts.actions.isNotEmpty()) {
            // Only the first action is used; any further actions are dropped.
            privateCalloutsPubSubEventModel.data.privateCallouts.actions[0].let {
                // The localized watch-streak title takes precedence over the event's own chat
                // input tray title. The tray body has no such fallback and is null for other
                // callout types.
                action = PrivateCalloutsCommonActionModel(
                    id = it.id,
                    type = it.type,
                    modalId = it.modalId.orEmpty(),
                    body = it.body,
                    postActionContent = it.postActionContent,
                    chatTrayTitle = maybeGetChatTrayTitleForDartCallout(
                        privateCalloutsPubSubEventModel.data.privateCallouts.type
                    ) ?: it.chatInputTrayTitle,
                    chatTrayBody = maybeGetChatTrayBodyForDartCallout(
                        privateCalloutsPubSubEventModel.data.privateCallouts.type,
                        it.postActionContent
                    ),
                    url = it.url.orEmpty()
                )
            }
        }

        // A type string that is not recognized comes back null here and becomes UNKNOWN in the
        // model below.
        val type = PrivateCalloutsType.get(privateCalloutsPubSubEventModel.data.privateCallouts.type)
        return PrivateCalloutsCommonModel(
            id = privateCalloutsPubSubEventModel.data.privateCallouts.id,
            thumbnail = privateCalloutsPubSubEventModel.data.privateCallouts.thumbnail,
            body = privateCalloutsPubSubEventModel.data.privateCallouts.body,
            renderStyle = privateCalloutsPubSubEventModel.data.privateCallouts.renderStyle,
            actions = action,
            type = type ?: PrivateCalloutsType.UNKNOWN
        )
    }

    /**
     * Returns the localized title only for the watch-streak-reached type, and null otherwise so
     * that the caller keeps the event's title.
     */
    private fun maybeGetChatTrayTitleForDartCallout(type: String): String? {
        return when (DartPrivateCalloutType.getCalloutType(type)) {
            DartPrivateCalloutType.WATCH_STREAK_REACHED ->
                context.resources.getString(R.string.watch_streaks_chat_tray_title)
            else -> null
        }
    }

    /**
     * Yields a pluralized body only for watch-streak-reached callouts whose post-action content
     * contains a threshold; in every other case it returns null.
     */
    private fun maybeGetChatTrayBodyForDartCallout(
        calloutType: String,
        postActionContent: String?
    ): String? {
        return when (DartPrivateCalloutType.getCalloutType(calloutType)) {
            DartPrivateCalloutType.WATCH_STREAK_REACHED -> {
                val parsed = privateCalloutsPostActionContentParser.parseKeywordInPostActionContent(
                    postActionContent = postActionContent,
                    keyword = PrivateCalloutsPostActionContentAllowedKeywords.THRESHOLD.value
                )
                // A missing threshold gives null and no body is built; a value that is not an
                // integer makes toInt throw.
                val threshold = parsed?.toInt()
                // The threshold serves both as the plural selector and as the format argument. For
                // example, 5 picks the plural form for 5 and inserts 5 into the text.
                threshold?.let {
                    context.resources.getQuantityString(
                        R.plurals.watch_streaks_chat_tray_body,
                        it,
                        it
                    )
                }
            }
            else -> null
        }
    }
}
