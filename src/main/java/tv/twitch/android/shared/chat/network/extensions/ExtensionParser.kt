/*
 * Turns a channel-extensions GraphQL response into a list of GqlExtensionModel, one for each
 * self-installed extension entry that carries an installation. The released and active flags come
 * from comparing the extension and activation enum states.
 */
package tv.twitch.android.shared.chat.network.extensions

import javax.inject.Inject
import tv.twitch.android.models.extensions.GqlExtensionModel
import tv.twitch.android.util.NullableUtils
import tv.twitch.gql.ChannelExtensionsQuery
import tv.twitch.gql.type.ActivationState
import tv.twitch.gql.type.ExtensionState

class ExtensionParser @Inject constructor() {
    fun parseExtension(extensions: ChannelExtensionsQuery.Data): List<GqlExtensionModel> {
        // A null channel or a null extension list falls through to the elvis and yields an empty
        // list, not an error.
        return extensions.channel?.selfInstalledExtensions?.mapNotNull {
            // A null list entry makes the safe call produce a null installation, and any null
            // result here is dropped by mapNotNull.
            NullableUtils.ifNotNull(it?.installation) { installation ->
                GqlExtensionModel(
                        installation.extension.clientID,
                        installation.extension.version,
                        installation.extension.name,
                        installation.extension.iconURLs.square100,
                        installation.extension.state == ExtensionState.RELEASED,
                        installation.activationConfig.state == ActivationState.ACTIVE
                )
            }
        } ?: emptyList()
    }
}
