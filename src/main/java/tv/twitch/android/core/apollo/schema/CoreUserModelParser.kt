package tv.twitch.android.core.apollo.schema

import javax.inject.Inject
import tv.twitch.android.models.UserModel
import tv.twitch.gql.fragment.UserModelFragment

/**
 * A user as the GraphQL user fragment gives it; none when its id is not a number.
 */
class CoreUserModelParser @Inject constructor() {
    fun fromUserModelFragment(fragment: UserModelFragment): UserModel? {
        val id = fragment.id.toIntOrNull() ?: return null
        return UserModel(
            id = id,
            name = fragment.login,
            displayName = fragment.displayName,
            bio = fragment.description,
            logoURL = fragment.profileImageURL.orEmpty(),
            bannerURL = fragment.bannerImageURL,
            createdAt = fragment.createdAt,
            hasTurbo = fragment.hasTurbo,
            creatorColorHex = fragment.primaryColorHex,
            chatColorHex = fragment.chatColor
        )
    }
}
