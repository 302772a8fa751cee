/*
 * Defines a GraphQL query that fetches a user's ad properties and, if the user has a stream, that
 * stream's broadcaster software, game content tags and stream tags. The Apollo runtime writes
 * userId through serializeVariables and sends the operation id or document text. It then decodes
 * the reply through the adapter from adapter() into the nested Data, User, Stream, Game and tag
 * classes.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.ChannelMetadataQuery_ResponseAdapter
import tv.twitch.gql.adapter.ChannelMetadataQuery_VariablesAdapter
import tv.twitch.gql.fragment.AdPropertiesFragment
import tv.twitch.gql.selections.ChannelMetadataQuerySelections

data class ChannelMetadataQuery(
  val userId: Optional<String?> = Optional.Absent,
) : Query<ChannelMetadataQuery.Data> {
  override fun id(): String = "fa9c3be15fe8eb7a237f2b4fd62ac809faddced9f558dc97ed28339da9e1439c"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "ChannelMetadataQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    ChannelMetadataQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = ChannelMetadataQuery_ResponseAdapter.Data.obj()

  /**
   * The root type is written fully qualified because Query in this file already names the Apollo
   * interface the class implements.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Query.type).selections(ChannelMetadataQuerySelections.__root).build()

  data class Data(
    val user: User?,
  ) : Query.Data

  data class User(
    val __typename: String,
    val stream: Stream?,
    val adPropertiesFragment: AdPropertiesFragment,
  )

  data class Stream(
    val broadcasterSoftware: String?,
    val game: Game?,
    val tags: List<Tag1>?,
  )

  /**
   * Stream tags select isLanguageTag as well as tagName, so they need a class apart from the
   * game's Tag.
   */
  data class Tag1(
    val tagName: String,
    val isLanguageTag: Boolean,
  )

  data class Game(
    val tags: List<Tag?>?,
  )

  data class Tag(
    val tagName: String,
  )

  companion object {
    val OPERATION_DOCUMENT: String = "query ChannelMetadataQuery(\$userId: ID) { user(id: \$userId) { __typename ...AdPropertiesFragment stream { broadcasterSoftware game { tags(tagType: CONTENT) { tagName } } tags { tagName isLanguageTag } } } }  fragment AdPropertiesFragment on User { adProperties { adServerDefault hasTurboDisabled hasVodAdsEnabled hasPrerollsDisabled requiredAge vodArchiveMidrolls vodArchiveMidrollsBreakLength vodArchiveMidrollsFrequency } }"
  }
}
