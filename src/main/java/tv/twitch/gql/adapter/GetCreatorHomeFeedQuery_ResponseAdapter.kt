/*
 * Reads and writes the GetCreatorHomeFeedQuery response: Data holds a nullable CreatorHome, which
 * has a required id and nullable lists of Cluster and Panel entries. Each Panel has a required
 * CreatorHomePanelType, decoded by its enum adapter, and a required list of Card entries. A Card
 * reads its __typename, rewinds the buffered reader and passes the same object to
 * CreatorHomeCardsFragment, so Panel wraps Card with obj(true). Required fields are checked with
 * !! after each selectName loop.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.GetCreatorHomeFeedQuery
import tv.twitch.gql.fragment.CreatorHomeCardsFragment
import tv.twitch.gql.fragment.CreatorHomeCardsFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.CreatorHomePanelType
import tv.twitch.gql.type.adapter.CreatorHomePanelType_ResponseAdapter

object GetCreatorHomeFeedQuery_ResponseAdapter {
  object Data : Adapter<GetCreatorHomeFeedQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("creatorHome")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCreatorHomeFeedQuery.Data {
      var _creatorHome: GetCreatorHomeFeedQuery.CreatorHome? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _creatorHome = CreatorHome.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetCreatorHomeFeedQuery.Data(
        creatorHome = _creatorHome
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetCreatorHomeFeedQuery.Data,
    ) {
      writer.name("creatorHome")
      CreatorHome.obj().nullable().toJson(writer, customScalarAdapters, value.creatorHome)
    }
  }

  object CreatorHome : Adapter<GetCreatorHomeFeedQuery.CreatorHome> {
    /**
     * Positions 0, 1 and 2 in this list correspond to the when branches in fromJson; reordering
     * one without the other would assign values to the wrong variables.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "clusters", "panels")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCreatorHomeFeedQuery.CreatorHome {
      var _id: String? = null
      var _clusters: List<GetCreatorHomeFeedQuery.Cluster>? = null
      var _panels: List<GetCreatorHomeFeedQuery.Panel>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // clusters and panels may each be null or absent, but the entries inside a present list
          // are not wrapped with nullable(), unlike edges in FollowedUpcomingStreamsQuery.
          1 -> _clusters = Cluster.obj().list().nullable().fromJson(reader, customScalarAdapters)
          2 -> _panels = Panel.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Only id is enforced: {"id": "a"} gives CreatorHome("a", null, null), while an object
      // without id throws NullPointerException.
      return GetCreatorHomeFeedQuery.CreatorHome(
        id = _id!!,
        clusters = _clusters,
        panels = _panels
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetCreatorHomeFeedQuery.CreatorHome,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("clusters")
      Cluster.obj().list().nullable().toJson(writer, customScalarAdapters, value.clusters)

      writer.name("panels")
      Panel.obj().list().nullable().toJson(writer, customScalarAdapters, value.panels)
    }
  }

  object Cluster : Adapter<GetCreatorHomeFeedQuery.Cluster> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCreatorHomeFeedQuery.Cluster {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetCreatorHomeFeedQuery.Cluster(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetCreatorHomeFeedQuery.Cluster,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  object Panel : Adapter<GetCreatorHomeFeedQuery.Panel> {
    val RESPONSE_NAMES: List<String> = listOf("type", "cards")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCreatorHomeFeedQuery.Panel {
      var _type: CreatorHomePanelType? = null
      var _cards: List<GetCreatorHomeFeedQuery.Card>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The panel type is decoded by CreatorHomePanelType_ResponseAdapter rather than read as
          // a plain string.
          0 -> _type = CreatorHomePanelType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers every card so Card.fromJson can rewind it; the list and its entries
          // are both required.
          1 -> _cards = Card.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A panel missing either type or cards throws NullPointerException here.
      return GetCreatorHomeFeedQuery.Panel(
        type = _type!!,
        cards = _cards!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetCreatorHomeFeedQuery.Panel,
    ) {
      writer.name("type")
      CreatorHomePanelType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)

      writer.name("cards")
      Card.obj(true).list().toJson(writer, customScalarAdapters, value.cards)
    }
  }

  object Card : Adapter<GetCreatorHomeFeedQuery.Card> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCreatorHomeFeedQuery.Card {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinds to the start of the buffered card so CreatorHomeCardsFragment reads every field,
      // not only those after __typename.
      reader.rewind()
      val _creatorHomeCardsFragment = CreatorHomeCardsFragmentImpl_ResponseAdapter.CreatorHomeCardsFragment.fromJson(reader, customScalarAdapters)

      // __typename is checked only after the fragment has parsed, so a card without it still
      // fails, just later.
      return GetCreatorHomeFeedQuery.Card(
        __typename = ___typename!!,
        creatorHomeCardsFragment = _creatorHomeCardsFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetCreatorHomeFeedQuery.Card,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment writes its fields into the card object right after __typename, without
      // opening a nested object.
      CreatorHomeCardsFragmentImpl_ResponseAdapter.CreatorHomeCardsFragment.toJson(writer, customScalarAdapters, value.creatorHomeCardsFragment)
    }
  }
}
