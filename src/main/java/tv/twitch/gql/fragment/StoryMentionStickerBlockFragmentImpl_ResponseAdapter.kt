/*
 * Converts the StoryMentionStickerBlockFragment response object, and its nested mention,
 * mentioned-user, placement and interactive-area objects, between JSON and Kotlin values. Each
 * adapter's fromJson reads fields by name into local variables and then builds the value. Each
 * toJson writes the same fields back in a fixed order. The top-level adapter reaches the nested
 * ones through obj() and nullable() wrappers. The mentioned-user and placement adapters read
 * __typename first, rewind the reader, and pass the same object to a separately defined fragment
 * adapter.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object StoryMentionStickerBlockFragmentImpl_ResponseAdapter {
  /**
   * Adapter for the block itself: assetURL is the only field it requires, and the other three may
   * be absent or null.
   */
  object StoryMentionStickerBlockFragment :
      Adapter<tv.twitch.gql.fragment.StoryMentionStickerBlockFragment> {
    /**
     * Order matters here, because selectName returns a position in this list and the when branches
     * in fromJson match on those positions; for example, "placement" is index 2.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "mention",
      "assetURL",
      "placement",
      "interactiveArea"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.StoryMentionStickerBlockFragment {
      var mention: tv.twitch.gql.fragment.StoryMentionStickerBlockFragment.Mention? = null
      var assetURL: String? = null
      var placement: tv.twitch.gql.fragment.StoryMentionStickerBlockFragment.Placement? = null
      var interactiveArea: tv.twitch.gql.fragment.StoryMentionStickerBlockFragment.InteractiveArea? = null
      // Loops until selectName returns anything outside 0..3. If a field appears twice, it keeps
      // its last value, since each branch simply reassigns.
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> mention =
              StoryMentionStickerBlockFragmentImpl_ResponseAdapter.Mention.obj().nullable().fromJson(reader,
                  customScalarAdapters)
          1 -> assetURL = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) asks for a buffered object, unlike mention and interactiveArea, because the
          // Placement adapter calls reader.rewind(), which needs the object's contents kept in
          // memory.
          2 -> placement =
              StoryMentionStickerBlockFragmentImpl_ResponseAdapter.Placement.obj(true).nullable().fromJson(reader,
                  customScalarAdapters)
          3 -> interactiveArea =
              StoryMentionStickerBlockFragmentImpl_ResponseAdapter.InteractiveArea.obj().nullable().fromJson(reader,
                  customScalarAdapters)
          else -> break@loop
        }
      }
      // assetURL!! throws NullPointerException if that field never appeared, while the other three
      // stay null when missing.
      return tv.twitch.gql.fragment.StoryMentionStickerBlockFragment(
            mention = mention,
            assetURL = assetURL!!,
            placement = placement,
            interactiveArea = interactiveArea
          )
    }

    /**
     * Writes all four names even when their values are null; the nullable wrappers emit a JSON
     * null in that case, so the output always carries the same four fields in list order.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.StoryMentionStickerBlockFragment
    ) {
      writer.name("mention")
      StoryMentionStickerBlockFragmentImpl_ResponseAdapter.Mention.obj().nullable().toJson(writer,
          customScalarAdapters, value.mention)

      writer.name("assetURL")
      StringAdapter.toJson(writer, customScalarAdapters, value.assetURL)

      writer.name("placement")
      StoryMentionStickerBlockFragmentImpl_ResponseAdapter.Placement.obj(true).nullable().toJson(writer,
          customScalarAdapters, value.placement)

      writer.name("interactiveArea")
      StoryMentionStickerBlockFragmentImpl_ResponseAdapter.InteractiveArea.obj().nullable().toJson(writer,
          customScalarAdapters, value.interactiveArea)
    }
  }

  /**
   * Requires userName, while mentionedUser may be absent or null.
   */
  object Mention :
      Adapter<tv.twitch.gql.fragment.StoryMentionStickerBlockFragment.Mention> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "userName",
      "mentionedUser"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.StoryMentionStickerBlockFragment.Mention {
      var userName: String? = null
      var mentionedUser: tv.twitch.gql.fragment.StoryMentionStickerBlockFragment.MentionedUser? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> userName = StringAdapter.fromJson(reader, customScalarAdapters)
          // Buffered for the same reason as placement: MentionedUser.fromJson rewinds the reader.
          1 -> mentionedUser =
              StoryMentionStickerBlockFragmentImpl_ResponseAdapter.MentionedUser.obj(true).nullable().fromJson(reader,
                  customScalarAdapters)
          else -> break@loop
        }
      }
      // userName!! throws if the response object had no userName.
      return tv.twitch.gql.fragment.StoryMentionStickerBlockFragment.Mention(
            userName = userName!!,
            mentionedUser = mentionedUser
          )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.StoryMentionStickerBlockFragment.Mention
    ) {
      writer.name("userName")
      StringAdapter.toJson(writer, customScalarAdapters, value.userName)

      writer.name("mentionedUser")
      StoryMentionStickerBlockFragmentImpl_ResponseAdapter.MentionedUser.obj(true).nullable().toJson(writer,
          customScalarAdapters, value.mentionedUser)
    }
  }

  /**
   * Reads one object in two passes: first for __typename, then from the start again for the
   * creator-info fragment's fields, which are kept together as a single value.
   */
  object MentionedUser :
      Adapter<tv.twitch.gql.fragment.StoryMentionStickerBlockFragment.MentionedUser> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.StoryMentionStickerBlockFragment.MentionedUser {
      var __typename: String? = null
      // The loop stops as soon as selectName returns anything other than 0.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Re-read the same object to parse the fragment fields
      reader.rewind()
      // After the rewind, the fragment adapter starts again at the object's first field and reads
      // whatever it needs from that same object.
      val storyCreatorInfoFragment =
          StoryCreatorInfoFragmentImpl_ResponseAdapter.StoryCreatorInfoFragment.fromJson(reader, customScalarAdapters)
      // __typename!! throws if the object had no __typename.
      return tv.twitch.gql.fragment.StoryMentionStickerBlockFragment.MentionedUser(
        __typename = __typename!!,
        storyCreatorInfoFragment = storyCreatorInfoFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.StoryMentionStickerBlockFragment.MentionedUser
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields go into the same JSON object right after __typename, with no field
      // name of their own, mirroring how fromJson read both from one object.
      StoryCreatorInfoFragmentImpl_ResponseAdapter.StoryCreatorInfoFragment.toJson(writer, customScalarAdapters,
          value.storyCreatorInfoFragment)
    }
  }

  /**
   * Uses the same two-pass read as MentionedUser, with the layer-placement fragment in place of
   * creator info.
   */
  object Placement :
      Adapter<tv.twitch.gql.fragment.StoryMentionStickerBlockFragment.Placement> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.StoryMentionStickerBlockFragment.Placement {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Re-read the same object to parse the fragment fields
      reader.rewind()
      val storyLayerPlacementFragment =
          StoryLayerPlacementFragmentImpl_ResponseAdapter.StoryLayerPlacementFragment.fromJson(reader, customScalarAdapters)
      return tv.twitch.gql.fragment.StoryMentionStickerBlockFragment.Placement(
        __typename = __typename!!,
        storyLayerPlacementFragment = storyLayerPlacementFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.StoryMentionStickerBlockFragment.Placement
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      StoryLayerPlacementFragmentImpl_ResponseAdapter.StoryLayerPlacementFragment.toJson(writer, customScalarAdapters,
          value.storyLayerPlacementFragment)
    }
  }

  /**
   * Width and height are both required; a missing one makes fromJson throw at the !! checks below.
   */
  object InteractiveArea :
      Adapter<tv.twitch.gql.fragment.StoryMentionStickerBlockFragment.InteractiveArea> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "width",
      "height"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.StoryMentionStickerBlockFragment.InteractiveArea {
      var width: Double? = null
      var height: Double? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> width = DoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> height = DoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return tv.twitch.gql.fragment.StoryMentionStickerBlockFragment.InteractiveArea(
            width = width!!,
            height = height!!
          )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.StoryMentionStickerBlockFragment.InteractiveArea
    ) {
      writer.name("width")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.width)

      writer.name("height")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.height)
    }
  }
}
