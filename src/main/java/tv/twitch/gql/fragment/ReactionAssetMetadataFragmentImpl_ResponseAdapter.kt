/*
 * Converts JSON for the reaction asset metadata fragment to and from its Kotlin data classes, with
 * one adapter per class. The outer adapter reads "asset" and "type" and hands the asset object to
 * the Asset adapter. That adapter reads __typename, then rewinds so the reaction asset fragment
 * adapter can parse the same object again. Writing follows the same order.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.type.ReactionType
import tv.twitch.gql.type.adapter.ReactionType_ResponseAdapter

object ReactionAssetMetadataFragmentImpl_ResponseAdapter {
  object Asset : Adapter<tv.twitch.gql.fragment.ReactionAssetMetadataFragment.Asset> {
    /**
     * Only "__typename" is matched here; the object's other fields are left to the fragment
     * adapter after the rewind.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.ReactionAssetMetadataFragment.Asset {
      var __typename: String? = null
      while (true) {
        // selectName returns the position in RESPONSE_NAMES, so 0 means "__typename"; any other
        // result ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment adapter reads the same object again from the start.
      reader.rewind()
      val reactionAssetFragment =
          ReactionAssetFragmentImpl_ResponseAdapter.ReactionAssetFragment.fromJson(reader,
          customScalarAdapters)
      return tv.twitch.gql.fragment.ReactionAssetMetadataFragment.Asset(
        __typename = __typename!!,
        reactionAssetFragment = reactionAssetFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ReactionAssetMetadataFragment.Asset
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment adapter writes into the same open object, after __typename.
      ReactionAssetFragmentImpl_ResponseAdapter.ReactionAssetFragment.toJson(writer,
          customScalarAdapters, value.reactionAssetFragment)
    }
  }

  object ReactionAssetMetadataFragment : Adapter<tv.twitch.gql.fragment.ReactionAssetMetadataFragment> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "asset",
      "type"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.ReactionAssetMetadataFragment {
      var asset: tv.twitch.gql.fragment.ReactionAssetMetadataFragment.Asset? = null
      var type: ReactionType? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the asset object so the Asset adapter can rewind it; nullable() lets
          // a JSON null yield a null asset.
          0 -> asset = Asset.obj(true).nullable().fromJson(reader, customScalarAdapters)
          1 -> type = ReactionType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return tv.twitch.gql.fragment.ReactionAssetMetadataFragment(
        asset = asset,
        type = type!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ReactionAssetMetadataFragment
    ) {
      writer.name("asset")
      Asset.obj(true).nullable().toJson(writer, customScalarAdapters, value.asset)
      writer.name("type")
      ReactionType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
    }
  }
}
