/*
 * Maps the GraphQL SubscriptionPlatform enum onto the app's own SubscriptionPlatform model one
 * value at a time. The when lists every constant without an else branch, so a new schema value
 * stops compilation until it is mapped here.
 */
package tv.twitch.android.shared.subscriptions.network

import javax.inject.Inject
import tv.twitch.gql.type.SubscriptionPlatform

class SubscriptionPlatformParser @Inject constructor() {
    fun parsePlatform(data: SubscriptionPlatform): tv.twitch.android.shared.subscriptions.pub.models.SubscriptionPlatform =
        when (data) {
            // NONE and UNKNOWN__ both become UNKNOWN, so callers cannot tell a platform-less
            // subscription from one Apollo could not name.
            SubscriptionPlatform.NONE -> tv.twitch.android.shared.subscriptions.pub.models.SubscriptionPlatform.UNKNOWN
            SubscriptionPlatform.WEB -> tv.twitch.android.shared.subscriptions.pub.models.SubscriptionPlatform.WEB
            SubscriptionPlatform.IOS -> tv.twitch.android.shared.subscriptions.pub.models.SubscriptionPlatform.IOS
            SubscriptionPlatform.ANDROID -> tv.twitch.android.shared.subscriptions.pub.models.SubscriptionPlatform.ANDROID
            SubscriptionPlatform.MOBILE_ALL -> tv.twitch.android.shared.subscriptions.pub.models.SubscriptionPlatform.MOBILE_ALL
            // UNKNOWN__ is Apollo's catch-all for enum values the client schema does not know.
            SubscriptionPlatform.UNKNOWN__ -> tv.twitch.android.shared.subscriptions.pub.models.SubscriptionPlatform.UNKNOWN
        }
}
