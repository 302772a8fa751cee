package tv.twitch.android.api.parsers

import javax.inject.Inject
import tv.twitch.android.models.bits.SendCheerResponse
import tv.twitch.gql.SendCheerMutation

class SendCheerParser @Inject constructor() {
    /**
     * A cheer went through when the server answers with no validation error.
     */
    fun parseSendCheerResponse(data: SendCheerMutation.Data): SendCheerResponse =
        if (data.sendCheer != null && data.sendCheer.validationError == null) {
            SendCheerResponse.Success
        } else {
            SendCheerResponse.Error
        }
}
