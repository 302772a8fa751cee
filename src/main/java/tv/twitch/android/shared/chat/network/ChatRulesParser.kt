package tv.twitch.android.shared.chat.network

import javax.inject.Inject

import tv.twitch.android.shared.chat.pub.rules.ChatRulesModel
import tv.twitch.gql.ChatRulesQuery

class ChatRulesParser @Inject constructor() {

    /**
     * Returns null when the user or their profile image URL is missing.
     */
    fun parseChatRulesResponse(data: ChatRulesQuery.Data): ChatRulesModel? {
        return data.user?.let { user ->
            val id = user.id
            // Get chat rules for this user
            val rules = user.chatSettings?.rules.orEmpty()
            val displayName = user.displayName
            val profileImageUrl = user.profileImageURL
            // Empty rules still produce a model. Only a missing profile image URL turns an
            // existing user into null.
            profileImageUrl?.let {
                ChatRulesModel(id, rules.filterNotNull(), displayName, it)
            }
        }
    }
}
