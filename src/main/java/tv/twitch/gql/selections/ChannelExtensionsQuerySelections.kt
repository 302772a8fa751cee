/*
 * Builds the compiled selections for the extensions installed on a channel, chosen by the `id`
 * variable. The path runs channel → selfInstalledExtensions → installation, and each installation
 * splits into its activation state and the extension's identity, version, 100-pixel square icon
 * URL, name and state. Lists are declared innermost first, because the object's properties
 * initialize top to bottom and a parent must find its child list already built.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.ActivationState
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.Extension
import tv.twitch.gql.type.ExtensionActivationConfig
import tv.twitch.gql.type.ExtensionIcons
import tv.twitch.gql.type.ExtensionInstallation
import tv.twitch.gql.type.ExtensionInstallationSelfEdge
import tv.twitch.gql.type.ExtensionState
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString

object ChannelExtensionsQuerySelections {
  /**
   * The activation state is a non-null ActivationState value.
   */
  private val __activationConfig: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "state",
      type = ActivationState.type.notNull()
    ).build()
  )

  /**
   * Only the square100 icon URL is requested, and it is non-null.
   */
  private val __iconURLs: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "square100",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * All five extension fields are non-null, so a present extension always carries clientID,
   * version, iconURLs, name and state.
   */
  private val __extension: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "clientID",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "version",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "iconURLs",
      type = ExtensionIcons.type.notNull()
    ).selections(__iconURLs).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "state",
      type = ExtensionState.type.notNull()
    ).build()
  )

  /**
   * activationConfig and extension are both non-null within an installation. The installation
   * itself is nullable in __selfInstalledExtensions.
   */
  private val __installation: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "activationConfig",
      type = ExtensionActivationConfig.type.notNull()
    ).selections(__activationConfig).build(),
    CompiledField.Builder(
      name = "extension",
      type = Extension.type.notNull()
    ).selections(__extension).build()
  )

  private val __selfInstalledExtensions: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "installation",
      type = ExtensionInstallation.type
    ).selections(__installation).build()
  )

  /**
   * ExtensionInstallationSelfEdge.type.list() has no notNull(), so both the list and each edge in
   * it may be null. isMobile is fixed to true rather than taken from a variable.
   */
  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "selfInstalledExtensions",
      type = ExtensionInstallationSelfEdge.type.list()
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "isMobile",
        value = true
      ).build()
    )).selections(__selfInstalledExtensions).build()
  )

  /**
   * The channel is chosen by the `id` operation variable.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "channel",
      type = Channel.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("id")
      ).build()
    )).selections(__channel).build()
  )
}
