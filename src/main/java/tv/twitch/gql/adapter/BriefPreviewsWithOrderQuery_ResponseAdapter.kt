/*
 * Parses and writes the BriefPreviewsWithOrderQuery response through four nested adapters. Data
 * wraps an optional storyPreviewsWithOrder, which carries an optional list of Preview and two
 * required flags. Each Preview carries an id, an unseen flag and an optional Story, and Story
 * passes its body to the shared StoryFragment adapter. Every fromJson fills nullable locals in a
 * selectName loop, then builds the model and applies !! to required fields. Preview reads Story
 * with obj(true) so the story JSON is buffered, which lets Story rewind and read the same fields
 * twice.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.BriefPreviewsWithOrderQuery
import tv.twitch.gql.fragment.StoryFragment
import tv.twitch.gql.fragment.StoryFragmentImpl_ResponseAdapter

object BriefPreviewsWithOrderQuery_ResponseAdapter {
  object Data : Adapter<BriefPreviewsWithOrderQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("storyPreviewsWithOrder")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BriefPreviewsWithOrderQuery.Data {
      var _storyPreviewsWithOrder: BriefPreviewsWithOrderQuery.StoryPreviewsWithOrder? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _storyPreviewsWithOrder = StoryPreviewsWithOrder.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return BriefPreviewsWithOrderQuery.Data(
        storyPreviewsWithOrder = _storyPreviewsWithOrder
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BriefPreviewsWithOrderQuery.Data,
    ) {
      writer.name("storyPreviewsWithOrder")
      StoryPreviewsWithOrder.obj().nullable().toJson(writer, customScalarAdapters, value.storyPreviewsWithOrder)
    }
  }

  object StoryPreviewsWithOrder : Adapter<BriefPreviewsWithOrderQuery.StoryPreviewsWithOrder> {
    /**
     * selectName returns positions in this list, so the branches 0, 1 and 2 map to previews,
     * isFresh and hasNextPage; reordering the list without the when branches would swap fields.
     */
    val RESPONSE_NAMES: List<String> = listOf("previews", "isFresh", "hasNextPage")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BriefPreviewsWithOrderQuery.StoryPreviewsWithOrder {
      var _previews: List<BriefPreviewsWithOrderQuery.Preview>? = null
      var _isFresh: Boolean? = null
      var _hasNextPage: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The list as a whole may be null, but with no nullable() inside list() every element
          // must be a Preview object rather than null.
          0 -> _previews = Preview.obj().list().nullable().fromJson(reader, customScalarAdapters)
          1 -> _isFresh = BooleanAdapter.fromJson(reader, customScalarAdapters)
          2 -> _hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // isFresh and hasNextPage are non-null in the model, so if either key never appeared, its !!
      // throws NullPointerException once the loop has ended.
      return BriefPreviewsWithOrderQuery.StoryPreviewsWithOrder(
        previews = _previews,
        isFresh = _isFresh!!,
        hasNextPage = _hasNextPage!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BriefPreviewsWithOrderQuery.StoryPreviewsWithOrder,
    ) {
      writer.name("previews")
      Preview.obj().list().nullable().toJson(writer, customScalarAdapters, value.previews)

      writer.name("isFresh")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isFresh)

      writer.name("hasNextPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
    }
  }

  object Preview : Adapter<BriefPreviewsWithOrderQuery.Preview> {
    val RESPONSE_NAMES: List<String> = listOf("id", "hasUnseenStory", "story")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BriefPreviewsWithOrderQuery.Preview {
      var _id: String? = null
      var _hasUnseenStory: Boolean? = null
      var _story: BriefPreviewsWithOrderQuery.Story? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _hasUnseenStory = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the story object so Story.fromJson can rewind over it; nullable()
          // turns JSON null into story = null without calling Story.
          2 -> _story = Story.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Example: {"id":"p1","hasUnseenStory":true,"story":null} builds Preview(id = "p1",
      // hasUnseenStory = true, story = null), while leaving out hasUnseenStory makes its !! throw.
      return BriefPreviewsWithOrderQuery.Preview(
        id = _id!!,
        hasUnseenStory = _hasUnseenStory!!,
        story = _story
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BriefPreviewsWithOrderQuery.Preview,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("hasUnseenStory")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasUnseenStory)

      writer.name("story")
      Story.obj(true).nullable().toJson(writer, customScalarAdapters, value.story)
    }
  }

  object Story : Adapter<BriefPreviewsWithOrderQuery.Story> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BriefPreviewsWithOrderQuery.Story {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The first pass picked out only __typename. rewind returns to the start of the buffered
      // object so the fragment adapter can read the same fields, including those this loop does
      // not list.
      reader.rewind()
      val _storyFragment = StoryFragmentImpl_ResponseAdapter.StoryFragment.fromJson(reader, customScalarAdapters)

      return BriefPreviewsWithOrderQuery.Story(
        __typename = ___typename!!,
        storyFragment = _storyFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BriefPreviewsWithOrderQuery.Story,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields go into the same JSON object right after __typename, not under a
      // nested key, which matches how fromJson reads them back from one object.
      StoryFragmentImpl_ResponseAdapter.StoryFragment.toJson(writer, customScalarAdapters, value.storyFragment)
    }
  }
}
