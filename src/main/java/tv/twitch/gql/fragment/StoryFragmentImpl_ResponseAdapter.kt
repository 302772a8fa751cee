/*
 * Maps a story fragment between JSON and its Kotlin model with three adapter objects.
 * StoryFragment reads the top-level fields, decoding enums through their own response adapters and
 * the two timestamps through the Time custom scalar adapter, and hands creator and content to
 * Creator and Content. Those two read __typename, rewind, and parse the same JSON object again as
 * a creator info or content fragment, which is why StoryFragment wraps them with obj(true) to
 * buffer the object. Writing mirrors reading in the fixed field order of RESPONSE_NAMES.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.type.StoryAnchorType
import tv.twitch.gql.type.StorySourceType
import tv.twitch.gql.type.StoryTargetAudience
import tv.twitch.gql.type.StoryVisibilityStatus
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.adapter.StoryAnchorType_ResponseAdapter
import tv.twitch.gql.type.adapter.StorySourceType_ResponseAdapter
import tv.twitch.gql.type.adapter.StoryTargetAudience_ResponseAdapter
import tv.twitch.gql.type.adapter.StoryVisibilityStatus_ResponseAdapter

object StoryFragmentImpl_ResponseAdapter {
  /**
   * Two-pass reader for the story content: __typename first, then the rewound object as a story
   * content fragment.
   */
  object Content : Adapter<tv.twitch.gql.fragment.StoryFragment.Content> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.StoryFragment.Content {
      var __typename: String? = null
      // Keys other than __typename are passed over on this pass, and the rewind below brings them
      // back for the fragment adapter.
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Without this rewind the reader would sit at the end of the object, and the content
      // fragment adapter would find no fields left to read.
      reader.rewind()
      val storyContentFragment = StoryContentFragmentImpl_ResponseAdapter.StoryContentFragment.fromJson(reader, customScalarAdapters)
      return tv.twitch.gql.fragment.StoryFragment.Content(
        __typename = __typename!!,
        storyContentFragment = storyContentFragment
      )
    }

    /**
     * Writes only names and values: the obj wrapper in StoryFragment opens the object, and the
     * content fragment's fields follow __typename inside it.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.fragment.StoryFragment.Content) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      StoryContentFragmentImpl_ResponseAdapter.StoryContentFragment.toJson(writer, customScalarAdapters, value.storyContentFragment)
    }
  }

  /**
   * Same two-pass shape as Content, with the object parsed a second time as creator info.
   */
  object Creator : Adapter<tv.twitch.gql.fragment.StoryFragment.Creator> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.StoryFragment.Creator {
      var __typename: String? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      reader.rewind()
      val storyCreatorInfoFragment = StoryCreatorInfoFragmentImpl_ResponseAdapter.StoryCreatorInfoFragment.fromJson(reader, customScalarAdapters)
      return tv.twitch.gql.fragment.StoryFragment.Creator(
        __typename = __typename!!,
        storyCreatorInfoFragment = storyCreatorInfoFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.fragment.StoryFragment.Creator) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      StoryCreatorInfoFragmentImpl_ResponseAdapter.StoryCreatorInfoFragment.toJson(writer, customScalarAdapters, value.storyCreatorInfoFragment)
    }
  }

  /**
   * Adapter for a whole tv.twitch.gql.fragment.StoryFragment. Six fields are required and four are optional.
   */
  object StoryFragment : Adapter<tv.twitch.gql.fragment.StoryFragment> {
    /**
     * Index order is the contract with the when below, e.g. "content" is 6 and "views" is 8.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "creator", "segmentType", "anchorType",
        "createdAt", "expiredAt", "content", "visibilityStatus", "views", "sourceType")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.StoryFragment {
      var id: String? = null
      var creator: tv.twitch.gql.fragment.StoryFragment.Creator? = null
      var segmentType: StoryTargetAudience? = null
      var anchorType: StoryAnchorType? = null
      var createdAt: String? = null
      var expiredAt: String? = null
      var content: tv.twitch.gql.fragment.StoryFragment.Content? = null
      var visibilityStatus: StoryVisibilityStatus? = null
      var views: Int? = null
      var sourceType: StorySourceType? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the creator object so that Creator can rewind it; unlike content,
          // there is no nullable() wrapper here.
          1 -> creator = Creator.obj(true).fromJson(reader, customScalarAdapters)
          2 -> segmentType = StoryTargetAudience_ResponseAdapter.fromJson(reader, customScalarAdapters)
          3 -> anchorType = StoryAnchorType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          // createdAt and expiredAt go through the adapter registered for the Time scalar and stay
          // Strings; both are required, so a missing one fails at its !! below.
          4 -> createdAt = customScalarAdapters.responseAdapterFor<String>(Time.type).fromJson(reader, customScalarAdapters)
          5 -> expiredAt = customScalarAdapters.responseAdapterFor<String>(Time.type).fromJson(reader, customScalarAdapters)
          // The order of wrappers matters: nullable() outside obj(true) turns JSON null into null
          // before any buffering, so only a real object reaches Content.
          6 -> content = Content.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // visibilityStatus and sourceType are optional enums, and nullable() keeps a JSON null
          // away from the enum adapter.
          7 -> visibilityStatus = StoryVisibilityStatus_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          8 -> views = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          9 -> sourceType = StorySourceType_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Required fields are checked only here, after the whole object is read, so the order of
      // keys in the JSON does not matter.
      return tv.twitch.gql.fragment.StoryFragment(
        id = id!!,
        creator = creator!!,
        segmentType = segmentType!!,
        anchorType = anchorType!!,
        createdAt = createdAt!!,
        expiredAt = expiredAt!!,
        content = content,
        visibilityStatus = visibilityStatus,
        views = views,
        sourceType = sourceType
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.fragment.StoryFragment) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("creator")
      // Uses the same obj(true) wrapper as reading, which opens and closes the creator object
      // around Creator's output.
      Creator.obj(true).toJson(writer, customScalarAdapters, value.creator)
      writer.name("segmentType")
      StoryTargetAudience_ResponseAdapter.toJson(writer, customScalarAdapters, value.segmentType)
      writer.name("anchorType")
      StoryAnchorType_ResponseAdapter.toJson(writer, customScalarAdapters, value.anchorType)
      writer.name("createdAt")
      customScalarAdapters.responseAdapterFor<String>(Time.type).toJson(writer, customScalarAdapters, value.createdAt)
      writer.name("expiredAt")
      customScalarAdapters.responseAdapterFor<String>(Time.type).toJson(writer, customScalarAdapters, value.expiredAt)
      writer.name("content")
      Content.obj(true).nullable().toJson(writer, customScalarAdapters, value.content)
      writer.name("visibilityStatus")
      StoryVisibilityStatus_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.visibilityStatus)
      writer.name("views")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.views)
      writer.name("sourceType")
      StorySourceType_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.sourceType)
    }
  }
}
