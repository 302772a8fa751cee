/*
 * Converts feed item models into ActivityFeedModel for display and accepts only the V2 item type.
 * The token parser turns each token list on the item into styled text separately. Icon and tint
 * come from the item's type, and every result carries the single injected configuration.
 */
package tv.twitch.android.shared.activityfeed.ui

import javax.inject.Inject
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedItemModel
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedV2ItemModel

class ActivityFeedModelFactory @Inject constructor(
    private val activityFeedTokenParser: ActivityFeedTokenParser,
    private val activityFeedConfiguration: ActivityFeedConfiguration
) {
    /**
     * Dispatches on the runtime type. Any item that is not an ActivityFeedV2ItemModel throws
     * IllegalArgumentException, which reaches callers of the adapter binder.
     */
    fun parseActivityFeedItemModel(model: ActivityFeedItemModel): ActivityFeedModel {
        when (model) {
            is ActivityFeedV2ItemModel -> return parseActivityFeedV2ItemModel(model)
            else -> throw IllegalArgumentException("Unsupported ActivityFeedItemModel type.")
        }
    }

    /**
     * Maps fields one to one: titleTokens to title, contentTokens to description,
     * contentBodyTokens to contentBody, userContentTokens to comment.
     */
    private fun parseActivityFeedV2ItemModel(model: ActivityFeedV2ItemModel): ActivityFeedModel {
        return ActivityFeedModel(
            timestamp = model.timestamp,
            iconResId = model.type.getIconResId(),
            iconTintResId = model.type.getTintResId(),
            title = model.titleTokens?.let {
                // Runs only when titleTokens is non-null. Otherwise title stays null rather than
                // empty, and the parser is not called. The three calls below follow the same rule.
                activityFeedTokenParser.parseActivityFeedTextFragments(
                    it,
                )
            },
            userInfo = model.user,
            description = model.contentTokens?.let {
                activityFeedTokenParser.parseActivityFeedTextFragments(
                    it,
                )
            },
            contentBody = model.contentBodyTokens?.let {
                activityFeedTokenParser.parseActivityFeedTextFragments(
                    it,
                )
            },
            comment = model.userContentTokens?.let {
                activityFeedTokenParser.parseActivityFeedTextFragments(
                    it,
                )
            },
            activityFeedConfiguration = activityFeedConfiguration
        )
    }
}
