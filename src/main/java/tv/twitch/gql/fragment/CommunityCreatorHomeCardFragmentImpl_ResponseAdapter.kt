/*
 * Converts the community creator home card response between JSON and its Kotlin model, using one
 * adapter object per nested shape. The outer adapter reads the six card fields by name and passes
 * "asset" and "error" to the Asset and Error adapters below. Asset reads its type name first, then
 * rewinds the reader so that the user or game fragment adapter matching that name can re-read the
 * same object. toJson walks the same fields in a fixed order, and the fragment adapters write
 * their fields into the asset object beside "__typename".
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import tv.twitch.gql.type.adapter.CreatorHomeErrorCode_ResponseAdapter
import tv.twitch.gql.type.adapter.RelationshipToChannel_ResponseAdapter

public object CommunityCreatorHomeCardFragmentImpl_ResponseAdapter {
  public object CommunityCreatorHomeCardFragment : Adapter<tv.twitch.gql.fragment.CommunityCreatorHomeCardFragment> {
    /**
     * selectName returns an index into this list, and the when branches 0 to 5 below depend on
     * that order; reordering an entry without changing its branch would route a value to the wrong
     * field.
     */
    private val RESPONSE_NAMES: List<String> = listOf("type", "asset", "similarity", "relationshipToChannel", "isLive", "error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.CommunityCreatorHomeCardFragment {
      var _type: String? = null
      var _asset: tv.twitch.gql.fragment.CommunityCreatorHomeCardFragment.Asset? = null
      var _similarity: Double? = null
      var _relationshipToChannel: tv.twitch.gql.type.RelationshipToChannel? = null
      var _isLive: Boolean? = null
      var _error: tv.twitch.gql.fragment.CommunityCreatorHomeCardFragment.Error? = null

      while (true) {
        // Keys may arrive in any order, and any result outside 0 to 5 ends the loop; a repeated
        // key keeps the last value read.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _type = StringAdapter.fromJson(reader, customScalarAdapters)
          // Asset is wrapped in obj(true) because Asset.fromJson rewinds the reader, which needs
          // the object buffered; Error never rewinds, so plain obj() is used for it.
          1 -> _asset = Asset.obj(true).nullable().fromJson(reader, customScalarAdapters)
          2 -> _similarity = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          3 -> _relationshipToChannel = RelationshipToChannel_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          4 -> _isLive = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          5 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // type is the only required field: if "type" never appeared, the !! throws a
      // NullPointerException instead of building a card, while the other five stay null when
      // absent.
      return tv.twitch.gql.fragment.CommunityCreatorHomeCardFragment(
        type = _type!!,
        asset = _asset,
        similarity = _similarity,
        relationshipToChannel = _relationshipToChannel,
        isLive = _isLive,
        error = _error
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.CommunityCreatorHomeCardFragment,
    ) {
      // Only names and values are written here; the caller opens and closes the surrounding
      // object, and null values in the nullable fields go out through the nullable() wrappers
      // rather than being skipped.
      writer.name("type")
      StringAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("asset")
      Asset.obj(true).nullable().toJson(writer, customScalarAdapters, value.asset)
      writer.name("similarity")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.similarity)
      writer.name("relationshipToChannel")
      RelationshipToChannel_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.relationshipToChannel)
      writer.name("isLive")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isLive)
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  /**
   * Adapter for the card's polymorphic asset, which may carry a user fragment, a game fragment or
   * neither, depending on "__typename".
   */
  public object Asset : Adapter<tv.twitch.gql.fragment.CommunityCreatorHomeCardFragment.Asset> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.CommunityCreatorHomeCardFragment.Asset {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      var _yourCommunityUserFragment: tv.twitch.gql.fragment.YourCommunityUserFragment? = null
      // For example, a "__typename" of "User" passes this check, the reader goes back to the start
      // of the asset object, and the user fragment adapter parses it; with "Game" only the next
      // block runs, and any other name leaves both fragments null.
      if (possibleTypes("User").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _yourCommunityUserFragment = YourCommunityUserFragmentImpl_ResponseAdapter.YourCommunityUserFragment.fromJson(reader, customScalarAdapters)
      }

      var _yourCommunityGameFragment: tv.twitch.gql.fragment.YourCommunityGameFragment? = null
      if (possibleTypes("Game").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _yourCommunityGameFragment = YourCommunityGameFragmentImpl_ResponseAdapter.YourCommunityGameFragment.fromJson(reader, customScalarAdapters)
      }

      // A missing "__typename" throws here, even though both type checks above have already run
      // with a null name.
      return tv.twitch.gql.fragment.CommunityCreatorHomeCardFragment.Asset(
        __typename = ___typename!!,
        yourCommunityUserFragment = _yourCommunityUserFragment,
        yourCommunityGameFragment = _yourCommunityGameFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.CommunityCreatorHomeCardFragment.Asset,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // A null fragment writes nothing, so the asset object holds "__typename" plus the fields of
      // each non-null fragment, with no key of their own.
      if (value.yourCommunityUserFragment != null) {
        YourCommunityUserFragmentImpl_ResponseAdapter.YourCommunityUserFragment.toJson(writer, customScalarAdapters, value.yourCommunityUserFragment)
      }
      if (value.yourCommunityGameFragment != null) {
        YourCommunityGameFragmentImpl_ResponseAdapter.YourCommunityGameFragment.toJson(writer, customScalarAdapters, value.yourCommunityGameFragment)
      }
    }
  }

  /**
   * Adapter for the card's error object; its one field, "code", goes through the
   * CreatorHomeErrorCode adapter, and a missing code throws at the !! below.
   */
  public object Error : Adapter<tv.twitch.gql.fragment.CommunityCreatorHomeCardFragment.Error> {
    private val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.CommunityCreatorHomeCardFragment.Error {
      var _code: tv.twitch.gql.type.CreatorHomeErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = CreatorHomeErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.CommunityCreatorHomeCardFragment.Error(
        code = _code!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.CommunityCreatorHomeCardFragment.Error,
    ) {
      writer.name("code")
      CreatorHomeErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
