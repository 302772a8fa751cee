/*
 * Sends a GraphQL mutation that turns readable chat colors on or off and maps the response to a
 * ReadableChatColorsModel.
 */
package tv.twitch.android.shared.chat.network

import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.chat.pub.api.ReadableChatColorsApi
import tv.twitch.android.shared.chat.pub.model.ReadableChatColorsModel
import tv.twitch.gql.SetReadableChatColorsPreferenceMutation
import tv.twitch.gql.type.SetReadableChatColorsEnabledInput

class ReadableChatColorsApiImpl @Inject constructor(private val gqlService: GraphQlService) :
    ReadableChatColorsApi {
    /**
     * The lambda returns null when setReadableChatColorsEnabled is absent. Otherwise, the model
     * carries the flag from the response, not the enabled argument, so it reflects the value the
     * response reports.
     */
    override fun setReadableChatColorPreference(enabled: Boolean) =
        gqlService.singleForMutation(
            SetReadableChatColorsPreferenceMutation(
                SetReadableChatColorsEnabledInput(
                    enabled
                )
            ),
            { data: SetReadableChatColorsPreferenceMutation.Data ->
                data.setReadableChatColorsEnabled?.let { ReadableChatColorsModel(it.isReadableChatColorsEnabled) }
            }
        )
}
