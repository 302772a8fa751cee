/*
 * Converts the referrals query response between JSON and Kotlin. Data holds an optional Channel,
 * and the Channel's required id sits beside optional Countries and Platforms breakdowns. Each
 * breakdown carries a nullable list and a required total, and its entries, Item and Item1, are
 * built the same way: __typename is read first, then the reader is rewound and the whole entry is
 * parsed again by the shared aggregated-referrals fragment adapter. That rewind depends on the
 * entries being read through obj(true), which buffers each object, and the writers pass the same
 * flag.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.StreamSummaryReferralsQuery
import tv.twitch.gql.fragment.AggregatedReferralsFragment
import tv.twitch.gql.fragment.AggregatedReferralsFragmentImpl_ResponseAdapter

object StreamSummaryReferralsQuery_ResponseAdapter {
  object Data : Adapter<StreamSummaryReferralsQuery.Data> {
    /**
     * selectName returns a position in this list, and the when branch numbers below are keyed to
     * it.
     */
    private val RESPONSE_NAMES: List<String> = listOf("channel")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamSummaryReferralsQuery.Data {
      var _channel: StreamSummaryReferralsQuery.Channel? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A missing or null channel yields Data with a null channel instead of an error.
          0 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return StreamSummaryReferralsQuery.Data(
        channel = _channel
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StreamSummaryReferralsQuery.Data) {
      writer.name("channel")
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
    }
  }

  object Channel : Adapter<StreamSummaryReferralsQuery.Channel> {
    /**
     * Three names, matched by branches 0 to 2 in fromJson; changing this order means renumbering
     * those branches.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "countries", "platforms")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamSummaryReferralsQuery.Channel {
      var _id: String? = null
      var _countries: StreamSummaryReferralsQuery.Countries? = null
      var _platforms: StreamSummaryReferralsQuery.Platforms? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // Countries and Platforms are each optional, so an absent key or a JSON null leaves the
          // field null.
          1 -> _countries = Countries.obj().nullable().fromJson(reader, customScalarAdapters)
          2 -> _platforms = Platforms.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Only id is required here, and its absence throws NullPointerException; both breakdowns may
      // stay null.
      return StreamSummaryReferralsQuery.Channel(
        id = _id!!,
        countries = _countries,
        platforms = _platforms
      )
    }

    /**
     * All three keys are written every time, and a null breakdown becomes an explicit JSON null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StreamSummaryReferralsQuery.Channel) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("countries")
      Countries.obj().nullable().toJson(writer, customScalarAdapters, value.countries)
      writer.name("platforms")
      Platforms.obj().nullable().toJson(writer, customScalarAdapters, value.platforms)
    }
  }

  object Countries : Adapter<StreamSummaryReferralsQuery.Countries> {
    private val RESPONSE_NAMES: List<String> = listOf("items", "total")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamSummaryReferralsQuery.Countries {
      var _items: List<StreamSummaryReferralsQuery.Item>? = null
      var _total: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers each entry so that Item.fromJson can rewind it. The entries have no
          // nullable(), so a null element in the array fails, although the list as a whole may be
          // null.
          0 -> _items = Item.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          // total uses the non-null IntAdapter, so a JSON null here fails while reading.
          1 -> _total = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing total throws NullPointerException on !!, while a missing items key only leaves
      // items null.
      return StreamSummaryReferralsQuery.Countries(
        items = _items,
        total = _total!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StreamSummaryReferralsQuery.Countries) {
      writer.name("items")
      // The writer passes the same true flag to obj() as the reader, so both directions handle
      // entries the same way.
      Item.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.items)
      writer.name("total")
      IntAdapter.toJson(writer, customScalarAdapters, value.total)
    }
  }

  object Item : Adapter<StreamSummaryReferralsQuery.Item> {
    /**
     * Only __typename is matched directly; every other member of the entry is left for the
     * fragment adapter after the rewind.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamSummaryReferralsQuery.Item {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // rewind moves the reader back to the start of this buffered entry, so the fragment adapter
      // reads the same members again from the beginning. Without the obj(true) wrapper in
      // Countries, there would be no buffered object to rewind.
      reader.rewind()
      val _aggregatedReferralsFragment = AggregatedReferralsFragmentImpl_ResponseAdapter.AggregatedReferralsFragment.fromJson(reader, customScalarAdapters)

      // __typename is required, so an entry without it throws NullPointerException, but only after
      // the fragment has already been parsed.
      return StreamSummaryReferralsQuery.Item(
        __typename = ___typename!!,
        aggregatedReferralsFragment = _aggregatedReferralsFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StreamSummaryReferralsQuery.Item) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // No new object is opened here, so the fragment adapter's output goes into the same JSON
      // object, right after __typename.
      AggregatedReferralsFragmentImpl_ResponseAdapter.AggregatedReferralsFragment.toJson(writer, customScalarAdapters, value.aggregatedReferralsFragment)
    }
  }

  /**
   * Mirrors Countries field for field, but its list entries are typed Item1 and parsed by the
   * Item1 adapter.
   */
  object Platforms : Adapter<StreamSummaryReferralsQuery.Platforms> {
    private val RESPONSE_NAMES: List<String> = listOf("items", "total")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamSummaryReferralsQuery.Platforms {
      var _items: List<StreamSummaryReferralsQuery.Item1>? = null
      var _total: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // As in Countries, the list may be null but its entries may not, and each entry is
          // buffered for the rewind in Item1.
          0 -> _items = Item1.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          1 -> _total = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing total throws NullPointerException here too.
      return StreamSummaryReferralsQuery.Platforms(
        items = _items,
        total = _total!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StreamSummaryReferralsQuery.Platforms) {
      writer.name("items")
      Item1.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.items)
      writer.name("total")
      IntAdapter.toJson(writer, customScalarAdapters, value.total)
    }
  }

  /**
   * Parses exactly as Item does and relies on the same obj(true) buffering, which here comes from
   * Platforms.
   */
  object Item1 : Adapter<StreamSummaryReferralsQuery.Item1> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamSummaryReferralsQuery.Item1 {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // This is the same rewind as in Item: the fragment adapter starts over at the beginning of
      // the buffered entry.
      reader.rewind()
      val _aggregatedReferralsFragment = AggregatedReferralsFragmentImpl_ResponseAdapter.AggregatedReferralsFragment.fromJson(reader, customScalarAdapters)

      return StreamSummaryReferralsQuery.Item1(
        __typename = ___typename!!,
        aggregatedReferralsFragment = _aggregatedReferralsFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StreamSummaryReferralsQuery.Item1) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment adapter writes into the object already opened for this entry, after
      // __typename.
      AggregatedReferralsFragmentImpl_ResponseAdapter.AggregatedReferralsFragment.toJson(writer, customScalarAdapters, value.aggregatedReferralsFragment)
    }
  }
}
