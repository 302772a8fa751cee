/*
 * Converts the logged-in user brief preview query response between JSON and its Kotlin model, with
 * one nested adapter for each object level. Data reads storyPreviewsWithOrder, which reads
 * creatorSelfPreview, which reads id, hasUnseenStory and story. Story reads __typename, then
 * rewinds so the story fragment adapter can parse the same object again. Each fromJson loops on
 * selectName against its RESPONSE_NAMES list until no listed field remains, then builds the model.
 * Each toJson writes the same keys back in list order.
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
import tv.twitch.gql.LoggedInUserBriefPreviewQuery
import tv.twitch.gql.fragment.StoryFragment
import tv.twitch.gql.fragment.StoryFragmentImpl_ResponseAdapter

object LoggedInUserBriefPreviewQuery_ResponseAdapter {
  object Data : Adapter<LoggedInUserBriefPreviewQuery.Data> {
    /**
     * selectName returns an index into this list, and that index picks the branch in fromJson, so
     * the order here and the when branches must agree.
     */
    private val RESPONSE_NAMES: List<String> = listOf("storyPreviewsWithOrder")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LoggedInUserBriefPreviewQuery.Data {
      var _storyPreviewsWithOrder: LoggedInUserBriefPreviewQuery.StoryPreviewsWithOrder? = null

      // selectName returns -1 once no listed field remains in the object, and the else branch then
      // ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() wraps the adapter for a nested object, and nullable() turns a JSON null into a
          // null field instead of an error.
          0 -> _storyPreviewsWithOrder = StoryPreviewsWithOrder.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A response that lacks the storyPreviewsWithOrder key is also accepted and leaves the field
      // null.
      return LoggedInUserBriefPreviewQuery.Data(
        storyPreviewsWithOrder = _storyPreviewsWithOrder
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LoggedInUserBriefPreviewQuery.Data) {
      writer.name("storyPreviewsWithOrder")
      StoryPreviewsWithOrder.obj().nullable().toJson(writer, customScalarAdapters, value.storyPreviewsWithOrder)
    }
  }

  object StoryPreviewsWithOrder : Adapter<LoggedInUserBriefPreviewQuery.StoryPreviewsWithOrder> {
    private val RESPONSE_NAMES: List<String> = listOf("creatorSelfPreview")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LoggedInUserBriefPreviewQuery.StoryPreviewsWithOrder {
      var _creatorSelfPreview: LoggedInUserBriefPreviewQuery.CreatorSelfPreview? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _creatorSelfPreview = CreatorSelfPreview.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return LoggedInUserBriefPreviewQuery.StoryPreviewsWithOrder(
        creatorSelfPreview = _creatorSelfPreview
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LoggedInUserBriefPreviewQuery.StoryPreviewsWithOrder) {
      writer.name("creatorSelfPreview")
      CreatorSelfPreview.obj().nullable().toJson(writer, customScalarAdapters, value.creatorSelfPreview)
    }
  }

  object CreatorSelfPreview : Adapter<LoggedInUserBriefPreviewQuery.CreatorSelfPreview> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "hasUnseenStory", "story")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LoggedInUserBriefPreviewQuery.CreatorSelfPreview {
      var _id: String? = null
      var _hasUnseenStory: Boolean? = null
      var _story: LoggedInUserBriefPreviewQuery.Story? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _hasUnseenStory = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the story object, which Story.fromJson needs because it rewinds and
          // reads the object twice.
          2 -> _story = Story.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id and hasUnseenStory are required: if either is absent, !! throws NullPointerException.
      // story may stay null.
      return LoggedInUserBriefPreviewQuery.CreatorSelfPreview(
        id = _id!!,
        hasUnseenStory = _hasUnseenStory!!,
        story = _story
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LoggedInUserBriefPreviewQuery.CreatorSelfPreview) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("hasUnseenStory")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasUnseenStory)
      writer.name("story")
      Story.obj(true).nullable().toJson(writer, customScalarAdapters, value.story)
    }
  }

  object Story : Adapter<LoggedInUserBriefPreviewQuery.Story> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LoggedInUserBriefPreviewQuery.Story {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // After the __typename pass, rewind returns the reader to the start of the object, so the
      // fragment adapter sees every field, including those this loop skipped.
      reader.rewind()
      val _storyFragment = StoryFragmentImpl_ResponseAdapter.StoryFragment.fromJson(reader, customScalarAdapters)

      return LoggedInUserBriefPreviewQuery.Story(
        __typename = ___typename!!,
        storyFragment = _storyFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LoggedInUserBriefPreviewQuery.Story) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment writes its own fields into the same JSON object right after __typename,
      // mirroring how fromJson read both from one object.
      StoryFragmentImpl_ResponseAdapter.StoryFragment.toJson(writer, customScalarAdapters, value.storyFragment)
    }
  }
}
