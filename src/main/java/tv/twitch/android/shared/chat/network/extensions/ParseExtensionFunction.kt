/*
 * Wraps an ExtensionParser as a plain function value from extensions query data to the parsed
 * model list. It can then be passed wherever such a function type is expected.
 */
package tv.twitch.android.shared.chat.network.extensions

import tv.twitch.android.models.extensions.GqlExtensionModel
import tv.twitch.gql.ChannelExtensionsQuery

internal class ParseExtensionFunction(
    private val receiver: ExtensionParser
) : (ChannelExtensionsQuery.Data) -> List<GqlExtensionModel> {
    // Delegates to the bound parser instance
    override fun invoke(data: ChannelExtensionsQuery.Data): List<GqlExtensionModel> =
        receiver.parseExtension(data)
}
