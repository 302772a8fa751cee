/*
 * Wraps the parser's parseDeleteAccountResponse in a Function1, delegating each call to the bound
 * receiver.
 */
package tv.twitch.android.shared.login.components.api

import tv.twitch.android.shared.login.components.pub.models.DeleteAccountResponse
import tv.twitch.gql.DisableUserMutation

internal class DisableUserParserReference(
    private val receiver: DeleteAccountResponseParser,
) : Function1<DisableUserMutation.Data, DeleteAccountResponse> by receiver::parseDeleteAccountResponse
