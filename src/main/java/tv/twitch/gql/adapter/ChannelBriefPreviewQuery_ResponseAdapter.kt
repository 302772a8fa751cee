/*
 * Parses the response of ChannelBriefPreviewQuery into Data, whose nullable storyPreviewForChannel
 * carries a required id, a required hasUnseenStory flag and a nullable story. Story reads
 * __typename by name and then rewinds so the story fragment adapter can read the same object, so
 * its callers pass obj(true) to buffer it. toJson walks the same tree and writes the fragment's
 * fields alongside __typename.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ChannelBriefPreviewQuery
import tv.twitch.gql.fragment.StoryFragment
import tv.twitch.gql.fragment.StoryFragmentImpl_ResponseAdapter

object ChannelBriefPreviewQuery_ResponseAdapter {
  object Data : Adapter<ChannelBriefPreviewQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("storyPreviewForChannel")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelBriefPreviewQuery.Data {
      var _storyPreviewForChannel: ChannelBriefPreviewQuery.StoryPreviewForChannel? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Plain obj() is used here, since StoryPreviewForChannel does no rewind of its own.
          0 -> _storyPreviewForChannel = StoryPreviewForChannel.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChannelBriefPreviewQuery.Data(
        storyPreviewForChannel = _storyPreviewForChannel
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelBriefPreviewQuery.Data,
    ) {
      writer.name("storyPreviewForChannel")
      StoryPreviewForChannel.obj().nullable().toJson(writer, customScalarAdapters, value.storyPreviewForChannel)
    }
  }

  object StoryPreviewForChannel : Adapter<ChannelBriefPreviewQuery.StoryPreviewForChannel> {
    /**
     * Indexes 0, 1 and 2 from selectName map to id, hasUnseenStory and story in the when below.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "hasUnseenStory", "story")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelBriefPreviewQuery.StoryPreviewForChannel {
      var _id: String? = null
      var _hasUnseenStory: Boolean? = null
      var _story: ChannelBriefPreviewQuery.Story? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _hasUnseenStory = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // Buffered with obj(true) because Story.fromJson rewinds; nullable() lets the story be
          // JSON null.
          2 -> _story = Story.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id!! and hasUnseenStory!! throw when either key is missing; for example, {"id": "1",
      // "story": null} passes the loop but fails on hasUnseenStory.
      return ChannelBriefPreviewQuery.StoryPreviewForChannel(
        id = _id!!,
        hasUnseenStory = _hasUnseenStory!!,
        story = _story
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelBriefPreviewQuery.StoryPreviewForChannel,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("hasUnseenStory")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasUnseenStory)

      writer.name("story")
      // A null story is written as JSON null, so the story key is always present in the output.
      Story.obj(true).nullable().toJson(writer, customScalarAdapters, value.story)
    }
  }

  object Story : Adapter<ChannelBriefPreviewQuery.Story> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelBriefPreviewQuery.Story {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Without this rewind, the story fragment adapter would begin at the end of the already-read
      // object.
      reader.rewind()
      val _storyFragment = StoryFragmentImpl_ResponseAdapter.StoryFragment.fromJson(reader, customScalarAdapters)

      return ChannelBriefPreviewQuery.Story(
        __typename = ___typename!!,
        storyFragment = _storyFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelBriefPreviewQuery.Story,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment writes its fields into the story object directly after __typename, under no
      // key of its own.
      StoryFragmentImpl_ResponseAdapter.StoryFragment.toJson(writer, customScalarAdapters, value.storyFragment)
    }
  }
}
