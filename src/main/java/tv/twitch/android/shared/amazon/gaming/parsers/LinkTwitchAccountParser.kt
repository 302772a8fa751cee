/*
 * Turns the LinkTwitchAccountMutation result into a LinkTwitchAccountResponse that holds an
 * optional parsed user and an optional error code. The user part is handed to the injected
 * AmazonCurrentUserParser, while the error code is mapped here onto PrimeLinkingErrorCode.
 */
package tv.twitch.android.shared.amazon.gaming.parsers

import com.amazon.gaming.gql.LinkTwitchAccountMutation
import com.amazon.gaming.gql.type.LinkTwitchAccountErrorCode
import javax.inject.Inject
import tv.twitch.android.models.primelinking.LinkTwitchAccountResponse
import tv.twitch.android.models.primelinking.PrimeLinkingErrorCode

class LinkTwitchAccountParser @Inject constructor(private val amazonCurrentUserParser: AmazonCurrentUserParser) {

    fun parseLinkTwitchAccount(
        data: LinkTwitchAccountMutation.Data
    ): LinkTwitchAccountResponse {
        // This is null whenever linkTwitchAccount, its currentUser or the fragment is missing, and
        // the injected parser is only called on a fragment that is present.
        val currentUser = data.linkTwitchAccount
            ?.currentUser
            ?.amazonCurrentUserFragment
            ?.let { currentUserFragment ->
                amazonCurrentUserParser.parseCurrentUser(currentUserFragment)
            }

        // The error is read independently of the user, so a response can carry both, either or
        // neither. For example, a missing linkTwitchAccount yields LinkTwitchAccountResponse(null,
        // null).
        val errorCode = data.linkTwitchAccount
            ?.error
            ?.code
            ?.let { parseLinkTwitchAccountErrorCode(it) }

        return LinkTwitchAccountResponse(currentUser, errorCode)
    }

    private fun parseLinkTwitchAccountErrorCode(
        code: LinkTwitchAccountErrorCode
    ): PrimeLinkingErrorCode {
        return when (code) {
            LinkTwitchAccountErrorCode.TWITCH_ACCOUNT_ALREADY_LINKED ->
                PrimeLinkingErrorCode.TWITCH_ACCOUNT_ALREADY_LINKED
            LinkTwitchAccountErrorCode.TOO_MANY_LINKS ->
                PrimeLinkingErrorCode.TOO_MANY_LINKS
            LinkTwitchAccountErrorCode.NO_TOKEN_PROVIDED ->
                PrimeLinkingErrorCode.NO_TOKEN_PROVIDED
            LinkTwitchAccountErrorCode.NOT_SIGNED_IN ->
                PrimeLinkingErrorCode.NOT_SIGNED_IN
            LinkTwitchAccountErrorCode.INVALID_TOKEN ->
                PrimeLinkingErrorCode.INVALID_TOKEN
            LinkTwitchAccountErrorCode.ACCOUNT_UNAVAILABLE ->
                PrimeLinkingErrorCode.ACCOUNT_UNAVAILABLE
            LinkTwitchAccountErrorCode.INVALID_PARAMETER ->
                PrimeLinkingErrorCode.INVALID_PARAMETER
            // Both unknown constants fall into PrimeLinkingErrorCode.UNKNOWN. Because the when has
            // no else, any new server error code must be mapped here before this compiles.
            LinkTwitchAccountErrorCode.UNKNOWN__,
            LinkTwitchAccountErrorCode.UNKNOWN ->
                PrimeLinkingErrorCode.UNKNOWN
        }
    }

}
