/*
 * Converts the JSON response of the adjacent-feed-items query to and from its model. Data reads an
 * optional "clip", and Clip reads an optional list of content classification labels and an
 * optional "game". ContentClassificationLabel reads each label's "__typename", then rewinds so
 * that the label fragment adapter can parse the same object from its start. Game reads a required
 * "isMature" flag. Only the labels are read twice, so only they are wrapped as buffered objects,
 * and toJson writes the same nesting back out field by field.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.AdjacentFeedItemsDataQuery
import tv.twitch.gql.fragment.ContentClassificationLabelFragmentImpl_ResponseAdapter

object AdjacentFeedItemsDataQuery_ResponseAdapter {
  object Data : Adapter<AdjacentFeedItemsDataQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("clip")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AdjacentFeedItemsDataQuery.Data {
      // This stays null when "clip" is missing or JSON null, so Data can hold no clip at all.
      var clip: AdjacentFeedItemsDataQuery.Clip? = null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> clip = Adapters._nullable(Adapters._obj(Clip)).fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return AdjacentFeedItemsDataQuery.Data(
        clip = clip
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AdjacentFeedItemsDataQuery.Data
    ) {
      writer.name("clip")
      Adapters._nullable(Adapters._obj(Clip)).toJson(writer, customScalarAdapters, value.clip)
    }
  }

  object Clip : Adapter<AdjacentFeedItemsDataQuery.Clip> {
    /**
     * selectName reports a match as its position in this list, so 0 means
     * "contentClassificationLabels" and 1 means "game". The when branches below depend on that
     * order.
     */
    private val RESPONSE_NAMES: List<String> = listOf("contentClassificationLabels", "game")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AdjacentFeedItemsDataQuery.Clip {
      var contentClassificationLabels:
          List<AdjacentFeedItemsDataQuery.ContentClassificationLabel>? = null
      var game: AdjacentFeedItemsDataQuery.Game? = null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // There are three layers here. _nullable lets the whole list be null, _list reads each
          // array element, and _obj with true buffers each label so that
          // ContentClassificationLabel can rewind. The element type has no inner _nullable, which
          // matches the non-null element type of the model list.
          0 -> contentClassificationLabels = Adapters._nullable(Adapters._list(Adapters._obj(ContentClassificationLabel,
              true))).fromJson(reader, customScalarAdapters)
          1 -> game = Adapters._nullable(Adapters._obj(Game)).fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Each field is null on its own terms: a clip object with neither key gives a Clip with both
      // fields null.
      return AdjacentFeedItemsDataQuery.Clip(
        contentClassificationLabels = contentClassificationLabels,
        game = game
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AdjacentFeedItemsDataQuery.Clip
    ) {
      writer.name("contentClassificationLabels")
      // This uses the same buffered list adapter as fromJson, so writing and reading handle the
      // same shape for the labels.
      Adapters._nullable(Adapters._list(Adapters._obj(ContentClassificationLabel,
          true))).toJson(writer, customScalarAdapters, value.contentClassificationLabels)
      writer.name("game")
      Adapters._nullable(Adapters._obj(Game)).toJson(writer, customScalarAdapters, value.game)
    }
  }

  object ContentClassificationLabel : Adapter<AdjacentFeedItemsDataQuery.ContentClassificationLabel>
      {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AdjacentFeedItemsDataQuery.ContentClassificationLabel {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Rewinding to the start of the label object only works because the list adapter buffered
      // it. The fragment adapter then reads that object from the beginning, independently of the
      // "__typename" pass above.
      reader.rewind()
      val contentClassificationLabelFragment = ContentClassificationLabelFragmentImpl_ResponseAdapter.ContentClassificationLabelFragment.fromJson(reader, customScalarAdapters)
      return AdjacentFeedItemsDataQuery.ContentClassificationLabel(
        __typename = __typename!!,
        contentClassificationLabelFragment = contentClassificationLabelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AdjacentFeedItemsDataQuery.ContentClassificationLabel
    ) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment adapter writes after "__typename", inside the label object that the buffered
      // list adapter opened.
      ContentClassificationLabelFragmentImpl_ResponseAdapter.ContentClassificationLabelFragment.toJson(writer, customScalarAdapters, value.contentClassificationLabelFragment)
    }
  }

  object Game : Adapter<AdjacentFeedItemsDataQuery.Game> {
    private val RESPONSE_NAMES: List<String> = listOf("isMature")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AdjacentFeedItemsDataQuery.Game {
      // isMature has no _nullable wrapper, so the model field is a non-null Boolean, and the !!
      // below throws when "isMature" never appeared in the game object.
      var isMature: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> isMature = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return AdjacentFeedItemsDataQuery.Game(
        isMature = isMature!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AdjacentFeedItemsDataQuery.Game
    ) {
      writer.name("isMature")
      Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.isMature)
    }
  }
}
