/*
 * Converts AggregateReactionsBreakdownByContentKeyFragment to and from JSON. The top adapter reads
 * id, type, totalCount and a nullable list of breakdown objects, and each list element goes
 * through TotalBreakdown. TotalBreakdown buffers the reaction object, so the Reaction adapter can
 * read __typename and then rewind to let ReactionAssetMetadataFragment parse the same object.
 * Required fields are checked with `!!` only after their object has been fully read.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object AggregateReactionsBreakdownByContentKeyFragmentImpl_ResponseAdapter {
  /**
   * Inside this object, bare names like TotalBreakdown mean the nested adapters, so the model
   * types are spelled out with their package.
   */
  public object AggregateReactionsBreakdownByContentKeyFragment : Adapter<tv.twitch.gql.fragment.AggregateReactionsBreakdownByContentKeyFragment> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "type", "totalCount", "totalBreakdown")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.AggregateReactionsBreakdownByContentKeyFragment {
      var _id: String? = null
      var _type: String? = null
      var _totalCount: Int? = null
      var _totalBreakdown: List<tv.twitch.gql.fragment.AggregateReactionsBreakdownByContentKeyFragment.TotalBreakdown>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _type = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _totalCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // The chain reads from the inside out: obj() parses each element object, list() handles
          // the JSON array, and nullable() lets the whole array be null. An empty array yields an
          // empty list, not null.
          3 -> _totalBreakdown = TotalBreakdown.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id and type must be present or `!!` throws; totalCount and totalBreakdown may be null.
      return tv.twitch.gql.fragment.AggregateReactionsBreakdownByContentKeyFragment(
        id = _id!!,
        type = _type!!,
        totalCount = _totalCount,
        totalBreakdown = _totalBreakdown
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.AggregateReactionsBreakdownByContentKeyFragment,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("type")
      StringAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("totalCount")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
      writer.name("totalBreakdown")
      // Uses the same adapter chain, so the list is written as a JSON array, or as null.
      TotalBreakdown.obj().list().nullable().toJson(writer, customScalarAdapters, value.totalBreakdown)
    }
  }

  public object TotalBreakdown : Adapter<tv.twitch.gql.fragment.AggregateReactionsBreakdownByContentKeyFragment.TotalBreakdown> {
    private val RESPONSE_NAMES: List<String> = listOf("count", "reaction")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.AggregateReactionsBreakdownByContentKeyFragment.TotalBreakdown {
      var _count: Int? = null
      var _reaction: tv.twitch.gql.fragment.AggregateReactionsBreakdownByContentKeyFragment.Reaction? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _count = IntAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the reaction object. Without it, the rewind inside Reaction.fromJson
          // would have nothing to go back to.
          1 -> _reaction = Reaction.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both count and reaction are required, so a breakdown entry lacking either one fails the
      // whole parse.
      return tv.twitch.gql.fragment.AggregateReactionsBreakdownByContentKeyFragment.TotalBreakdown(
        count = _count!!,
        reaction = _reaction!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.AggregateReactionsBreakdownByContentKeyFragment.TotalBreakdown,
    ) {
      writer.name("count")
      IntAdapter.toJson(writer, customScalarAdapters, value.count)
      writer.name("reaction")
      Reaction.obj(true).toJson(writer, customScalarAdapters, value.reaction)
    }
  }

  /**
   * Reads a reaction whose body is its __typename plus the ReactionAssetMetadataFragment fields.
   */
  public object Reaction : Adapter<tv.twitch.gql.fragment.AggregateReactionsBreakdownByContentKeyFragment.Reaction> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.AggregateReactionsBreakdownByContentKeyFragment.Reaction {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // This rewind runs unconditionally, with no typename check in front of it. The named
      // fragment is read for every reaction, so it always re-reads the whole object from the
      // start.
      reader.rewind()
      // The fragment result is stored whole as one property rather than copied field by field into
      // Reaction.
      val _reactionAssetMetadataFragment = ReactionAssetMetadataFragmentImpl_ResponseAdapter.ReactionAssetMetadataFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.AggregateReactionsBreakdownByContentKeyFragment.Reaction(
        __typename = ___typename!!,
        reactionAssetMetadataFragment = _reactionAssetMetadataFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.AggregateReactionsBreakdownByContentKeyFragment.Reaction,
    ) {
      // The fragment's own fields are written into the same JSON object right after __typename,
      // with no wrapping name. This mirrors the single flat object that fromJson reads.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ReactionAssetMetadataFragmentImpl_ResponseAdapter.ReactionAssetMetadataFragment.toJson(writer, customScalarAdapters, value.reactionAssetMetadataFragment)
    }
  }
}
