/*
 * Converts the JSON response of StreamSummaryTimeSeriesStatsQuery into its Kotlin model classes,
 * and writes those models back to JSON, using Apollo adapters. Data reads the user key, User reads
 * id and timeseriesStats, and TimeseriesStats reads granularity plus nine optional lists whose
 * elements each pair a __typename with a TimeSeriesItemFragment. Each object adapter walks the
 * keys of one JSON object with selectName against its RESPONSE_NAMES, so the indexes in each when
 * block must stay aligned with that list. The element adapters rewind the reader after taking
 * __typename, which depends on TimeseriesStats wrapping them with obj(true). Required fields are
 * checked with !! only after the key loop ends.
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

import tv.twitch.gql.StreamSummaryTimeSeriesStatsQuery
import tv.twitch.gql.fragment.TimeSeriesItemFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.Granularity
import tv.twitch.gql.type.adapter.Granularity_ResponseAdapter

/**
 * Groups one adapter per model type. They call each other by name along the path Data, User,
 * TimeseriesStats, then the element adapters.
 */
public object StreamSummaryTimeSeriesStatsQuery_ResponseAdapter {
  /**
   * Reads one element of the adBreaksInSeconds list in two passes: first the __typename key, then
   * the whole object again through the fragment adapter. The other eight element adapters below
   * repeat this shape.
   */
  public object AdBreaksInSecond : Adapter<StreamSummaryTimeSeriesStatsQuery.AdBreaksInSecond> {
    /**
     * Only __typename is matched here, as index 0. Any other key in the element is not taken by
     * this loop and is read by the fragment adapter after the rewind.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        StreamSummaryTimeSeriesStatsQuery.AdBreaksInSecond {
      var __typename: String? = null
      // Any selectName result other than 0 ends the scan of this object. If __typename appears
      // twice, the later value overwrites the earlier one.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment fields live in the same JSON object, so read it again from the start.
      reader.rewind()
      // Because rewind moved the reader back to the first key, the fragment adapter sees the
      // complete object. Rewinding needs a buffered reader, which the obj(true) wrapper in
      // TimeseriesStats supplies.
      val timeSeriesItemFragment = TimeSeriesItemFragmentImpl_ResponseAdapter.TimeSeriesItemFragment.fromJson(reader, customScalarAdapters)
      // __typename!! throws NullPointerException when the element had no __typename key. The
      // fragment is read before that check, so a fragment error surfaces first.
      return StreamSummaryTimeSeriesStatsQuery.AdBreaksInSecond(
          __typename = __typename!!,
          timeSeriesItemFragment = timeSeriesItemFragment
      )
    }

    /**
     * Writes only the keys inside the element object. The braces come from the obj wrapper that
     * calls this adapter, and the fragment adapter then appends its own keys into that same object
     * after __typename.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: StreamSummaryTimeSeriesStatsQuery.AdBreaksInSecond,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      TimeSeriesItemFragmentImpl_ResponseAdapter.TimeSeriesItemFragment.toJson(writer, customScalarAdapters, value.timeSeriesItemFragment)
    }
  }

  /**
   * Element adapter for the averageViewers list. It uses the same two-pass read as
   * AdBreaksInSecond, so it also needs a buffered reader.
   */
  public object AverageViewer : Adapter<StreamSummaryTimeSeriesStatsQuery.AverageViewer> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        StreamSummaryTimeSeriesStatsQuery.AverageViewer {
      // Stays null unless the key loop finds __typename. It is checked with !! only when the model
      // is built.
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment fields live in the same JSON object, so read it again from the start.
      reader.rewind()
      // Reads from the object's start, after the rewind above, so keys that the __typename loop
      // passed over are still available to the fragment.
      val timeSeriesItemFragment = TimeSeriesItemFragmentImpl_ResponseAdapter.TimeSeriesItemFragment.fromJson(reader, customScalarAdapters)
      return StreamSummaryTimeSeriesStatsQuery.AverageViewer(
          __typename = __typename!!,
          timeSeriesItemFragment = timeSeriesItemFragment
      )
    }

    /**
     * Writing is single-pass and needs no rewind: __typename first, then the fragment's keys, all
     * inside one object.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: StreamSummaryTimeSeriesStatsQuery.AverageViewer,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      TimeSeriesItemFragmentImpl_ResponseAdapter.TimeSeriesItemFragment.toJson(writer, customScalarAdapters, value.timeSeriesItemFragment)
    }
  }

  /**
   * Element adapter for the chatMessages list. It reads __typename, rewinds, and then hands the
   * whole object to the fragment adapter.
   */
  public object ChatMessage : Adapter<StreamSummaryTimeSeriesStatsQuery.ChatMessage> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        StreamSummaryTimeSeriesStatsQuery.ChatMessage {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment fields live in the same JSON object, so read it again from the start.
      reader.rewind()
      // Without the preceding rewind, this call would start after the keys already consumed and
      // miss them.
      val timeSeriesItemFragment = TimeSeriesItemFragmentImpl_ResponseAdapter.TimeSeriesItemFragment.fromJson(reader, customScalarAdapters)
      return StreamSummaryTimeSeriesStatsQuery.ChatMessage(
          __typename = __typename!!,
          timeSeriesItemFragment = timeSeriesItemFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: StreamSummaryTimeSeriesStatsQuery.ChatMessage,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      TimeSeriesItemFragmentImpl_ResponseAdapter.TimeSeriesItemFragment.toJson(writer, customScalarAdapters, value.timeSeriesItemFragment)
    }
  }

  /**
   * Element adapter for the clipViews list, with the same two-pass read and the same required
   * __typename.
   */
  public object ClipView : Adapter<StreamSummaryTimeSeriesStatsQuery.ClipView> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        StreamSummaryTimeSeriesStatsQuery.ClipView {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment fields live in the same JSON object, so read it again from the start.
      reader.rewind()
      val timeSeriesItemFragment = TimeSeriesItemFragmentImpl_ResponseAdapter.TimeSeriesItemFragment.fromJson(reader, customScalarAdapters)
      // The !! below makes a missing __typename fail the whole clipViews list, and with it the
      // TimeseriesStats read.
      return StreamSummaryTimeSeriesStatsQuery.ClipView(
          __typename = __typename!!,
          timeSeriesItemFragment = timeSeriesItemFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: StreamSummaryTimeSeriesStatsQuery.ClipView,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      TimeSeriesItemFragmentImpl_ResponseAdapter.TimeSeriesItemFragment.toJson(writer, customScalarAdapters, value.timeSeriesItemFragment)
    }
  }

  /**
   * Element adapter for the clipsCreated list. Its model pairs __typename with the shared
   * TimeSeriesItemFragment.
   */
  public object ClipsCreated : Adapter<StreamSummaryTimeSeriesStatsQuery.ClipsCreated> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        StreamSummaryTimeSeriesStatsQuery.ClipsCreated {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment fields live in the same JSON object, so read it again from the start.
      reader.rewind()
      val timeSeriesItemFragment = TimeSeriesItemFragmentImpl_ResponseAdapter.TimeSeriesItemFragment.fromJson(reader, customScalarAdapters)
      return StreamSummaryTimeSeriesStatsQuery.ClipsCreated(
          __typename = __typename!!,
          timeSeriesItemFragment = timeSeriesItemFragment
      )
    }

    /**
     * The fragment adapter writes after __typename, so __typename is the first key of each written
     * element.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: StreamSummaryTimeSeriesStatsQuery.ClipsCreated,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      TimeSeriesItemFragmentImpl_ResponseAdapter.TimeSeriesItemFragment.toJson(writer, customScalarAdapters, value.timeSeriesItemFragment)
    }
  }

  /**
   * Root adapter for the response data. It reads only the user key.
   */
  public object Data : Adapter<StreamSummaryTimeSeriesStatsQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        StreamSummaryTimeSeriesStatsQuery.Data {
      // Stays null if the user key is absent. This is not an error, because user is optional in
      // the model.
      var user: StreamSummaryTimeSeriesStatsQuery.User? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() without buffering is enough here, because neither User nor TimeseriesStats
          // rewinds. nullable() returns null for a JSON null without entering User.
          0 -> user = User.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return StreamSummaryTimeSeriesStatsQuery.Data(
          user = user
      )
    }

    /**
     * Always writes a user key, as JSON null when value.user is null.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: StreamSummaryTimeSeriesStatsQuery.Data,
    ) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  /**
   * Element adapter for the follows list. It relies on TimeseriesStats reading follows with
   * obj(true) so that its rewind works.
   */
  public object Follow : Adapter<StreamSummaryTimeSeriesStatsQuery.Follow> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        StreamSummaryTimeSeriesStatsQuery.Follow {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment fields live in the same JSON object, so read it again from the start.
      reader.rewind()
      // The fragment pass re-reads the object that the __typename loop just scanned.
      val timeSeriesItemFragment = TimeSeriesItemFragmentImpl_ResponseAdapter.TimeSeriesItemFragment.fromJson(reader, customScalarAdapters)
      return StreamSummaryTimeSeriesStatsQuery.Follow(
          __typename = __typename!!,
          timeSeriesItemFragment = timeSeriesItemFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: StreamSummaryTimeSeriesStatsQuery.Follow,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      TimeSeriesItemFragmentImpl_ResponseAdapter.TimeSeriesItemFragment.toJson(writer, customScalarAdapters, value.timeSeriesItemFragment)
    }
  }

  /**
   * Element adapter for the liveViews list, with the same two-pass read.
   */
  public object LiveView : Adapter<StreamSummaryTimeSeriesStatsQuery.LiveView> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        StreamSummaryTimeSeriesStatsQuery.LiveView {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment fields live in the same JSON object, so read it again from the start.
      reader.rewind()
      val timeSeriesItemFragment = TimeSeriesItemFragmentImpl_ResponseAdapter.TimeSeriesItemFragment.fromJson(reader, customScalarAdapters)
      // A missing __typename throws at the !! below, even when the fragment read succeeded.
      return StreamSummaryTimeSeriesStatsQuery.LiveView(
          __typename = __typename!!,
          timeSeriesItemFragment = timeSeriesItemFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: StreamSummaryTimeSeriesStatsQuery.LiveView,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      TimeSeriesItemFragmentImpl_ResponseAdapter.TimeSeriesItemFragment.toJson(writer, customScalarAdapters, value.timeSeriesItemFragment)
    }
  }

  /**
   * Element adapter for the newSubscriptions list, with the same read and write pattern as the
   * other element adapters.
   */
  public object NewSubscription : Adapter<StreamSummaryTimeSeriesStatsQuery.NewSubscription> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        StreamSummaryTimeSeriesStatsQuery.NewSubscription {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment fields live in the same JSON object, so read it again from the start.
      reader.rewind()
      val timeSeriesItemFragment = TimeSeriesItemFragmentImpl_ResponseAdapter.TimeSeriesItemFragment.fromJson(reader, customScalarAdapters)
      return StreamSummaryTimeSeriesStatsQuery.NewSubscription(
          __typename = __typename!!,
          timeSeriesItemFragment = timeSeriesItemFragment
      )
    }

    /**
     * The enclosing object is written by the obj(true).list() wrapper in TimeseriesStats, not
     * here.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: StreamSummaryTimeSeriesStatsQuery.NewSubscription,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      TimeSeriesItemFragmentImpl_ResponseAdapter.TimeSeriesItemFragment.toJson(writer, customScalarAdapters, value.timeSeriesItemFragment)
    }
  }

  /**
   * Reads the stats block: one required granularity and nine list fields, each of which may be
   * absent or null.
   */
  public object TimeseriesStats : Adapter<StreamSummaryTimeSeriesStatsQuery.TimeseriesStats> {
    /**
     * A key's position in this list is the index that the when block matches. For example,
     * "follows" is at position 3, so a follows key gives 3 and its array is parsed by Follow.
     * Reordering this list without changing the branches would send arrays to the wrong adapter.
     */
    private val RESPONSE_NAMES: List<String> = listOf("granularity", "averageViewers", "liveViews",
        "follows", "newSubscriptions", "uniqueChatters", "chatMessages", "adBreaksInSeconds",
        "clipsCreated", "clipViews")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        StreamSummaryTimeSeriesStatsQuery.TimeseriesStats {
      // Each variable starts as null, and a key missing from the JSON leaves it null. Only
      // granularity is later checked with !!.
      var granularity: Granularity? = null
      var averageViewers: List<StreamSummaryTimeSeriesStatsQuery.AverageViewer>? = null
      var liveViews: List<StreamSummaryTimeSeriesStatsQuery.LiveView>? = null
      var follows: List<StreamSummaryTimeSeriesStatsQuery.Follow>? = null
      var newSubscriptions: List<StreamSummaryTimeSeriesStatsQuery.NewSubscription>? = null
      var uniqueChatters: List<StreamSummaryTimeSeriesStatsQuery.UniqueChatter>? = null
      var chatMessages: List<StreamSummaryTimeSeriesStatsQuery.ChatMessage>? = null
      var adBreaksInSeconds: List<StreamSummaryTimeSeriesStatsQuery.AdBreaksInSecond>? = null
      var clipsCreated: List<StreamSummaryTimeSeriesStatsQuery.ClipsCreated>? = null
      var clipViews: List<StreamSummaryTimeSeriesStatsQuery.ClipView>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Granularity is read straight from the value with no nullable() wrapper, so a null
          // granularity value goes to Granularity_ResponseAdapter as is.
          0 -> granularity = Granularity_ResponseAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers each array element so that AverageViewer can rewind inside it.
          // list() walks the JSON array, and nullable() turns a JSON null into a null list.
          1 -> averageViewers = AverageViewer.obj(
              true).list().nullable().fromJson(reader, customScalarAdapters)
          2 -> liveViews = LiveView.obj(
              true).list().nullable().fromJson(reader, customScalarAdapters)
          3 -> follows = Follow.obj(
              true).list().nullable().fromJson(reader, customScalarAdapters)
          4 -> newSubscriptions = NewSubscription.obj(
              true).list().nullable().fromJson(reader, customScalarAdapters)
          // uniqueChatters goes through the same buffered list chain as the other eight list
          // fields. Every element adapter rewinds, so each of them needs obj(true).
          5 -> uniqueChatters = UniqueChatter.obj(
              true).list().nullable().fromJson(reader, customScalarAdapters)
          6 -> chatMessages = ChatMessage.obj(
              true).list().nullable().fromJson(reader, customScalarAdapters)
          7 -> adBreaksInSeconds = AdBreaksInSecond.obj(
              true).list().nullable().fromJson(reader, customScalarAdapters)
          8 -> clipsCreated = ClipsCreated.obj(
              true).list().nullable().fromJson(reader, customScalarAdapters)
          // Index 9 is the last entry in RESPONSE_NAMES. Any higher or negative result from
          // selectName takes the else branch and ends the loop.
          9 -> clipViews = ClipView.obj(
              true).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // granularity!! is the only required field here. A response without it throws
      // NullPointerException, while missing lists stay null.
      return StreamSummaryTimeSeriesStatsQuery.TimeseriesStats(
          granularity = granularity!!,
          averageViewers = averageViewers,
          liveViews = liveViews,
          follows = follows,
          newSubscriptions = newSubscriptions,
          uniqueChatters = uniqueChatters,
          chatMessages = chatMessages,
          adBreaksInSeconds = adBreaksInSeconds,
          clipsCreated = clipsCreated,
          clipViews = clipViews
      )
    }

    /**
     * Writes the keys in the same order as RESPONSE_NAMES. Null lists are written as JSON null
     * rather than left out, so every key is always present in the output.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: StreamSummaryTimeSeriesStatsQuery.TimeseriesStats,
    ) {
      writer.name("granularity")
      Granularity_ResponseAdapter.toJson(writer, customScalarAdapters, value.granularity)
      writer.name("averageViewers")
      // The same obj(true).list().nullable() chain is used for writing as for reading, so the
      // round trip stays symmetric.
      AverageViewer.obj(true).list().nullable().toJson(writer,
          customScalarAdapters, value.averageViewers)
      writer.name("liveViews")
      LiveView.obj(true).list().nullable().toJson(writer,
          customScalarAdapters, value.liveViews)
      writer.name("follows")
      Follow.obj(true).list().nullable().toJson(writer,
          customScalarAdapters, value.follows)
      writer.name("newSubscriptions")
      NewSubscription.obj(true).list().nullable().toJson(writer,
          customScalarAdapters, value.newSubscriptions)
      writer.name("uniqueChatters")
      UniqueChatter.obj(true).list().nullable().toJson(writer,
          customScalarAdapters, value.uniqueChatters)
      writer.name("chatMessages")
      ChatMessage.obj(true).list().nullable().toJson(writer,
          customScalarAdapters, value.chatMessages)
      writer.name("adBreaksInSeconds")
      AdBreaksInSecond.obj(true).list().nullable().toJson(writer,
          customScalarAdapters, value.adBreaksInSeconds)
      writer.name("clipsCreated")
      ClipsCreated.obj(true).list().nullable().toJson(writer,
          customScalarAdapters, value.clipsCreated)
      writer.name("clipViews")
      ClipView.obj(true).list().nullable().toJson(writer,
          customScalarAdapters, value.clipViews)
    }
  }

  /**
   * Element adapter for the uniqueChatters list. It takes __typename, rewinds, and then reads the
   * fragment from the same object.
   */
  public object UniqueChatter : Adapter<StreamSummaryTimeSeriesStatsQuery.UniqueChatter> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        StreamSummaryTimeSeriesStatsQuery.UniqueChatter {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment fields live in the same JSON object, so read it again from the start.
      reader.rewind()
      // This pass covers the element's remaining keys, which the __typename loop did not consume.
      val timeSeriesItemFragment = TimeSeriesItemFragmentImpl_ResponseAdapter.TimeSeriesItemFragment.fromJson(reader, customScalarAdapters)
      return StreamSummaryTimeSeriesStatsQuery.UniqueChatter(
          __typename = __typename!!,
          timeSeriesItemFragment = timeSeriesItemFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: StreamSummaryTimeSeriesStatsQuery.UniqueChatter,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      TimeSeriesItemFragmentImpl_ResponseAdapter.TimeSeriesItemFragment.toJson(writer, customScalarAdapters, value.timeSeriesItemFragment)
    }
  }

  /**
   * Reads the user object: id as a required string and timeseriesStats as an optional object. The
   * two keys may arrive in either order, because selectName matches by name.
   */
  public object User : Adapter<StreamSummaryTimeSeriesStatsQuery.User> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "timeseriesStats")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        StreamSummaryTimeSeriesStatsQuery.User {
      // Remains null if no id key is found. The !! below turns that case into a
      // NullPointerException.
      var id: String? = null
      var timeseriesStats: StreamSummaryTimeSeriesStatsQuery.TimeseriesStats? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          // Not buffered: TimeseriesStats reads its keys in one pass and never rewinds, although
          // each of its list elements is buffered separately.
          1 -> timeseriesStats = TimeseriesStats.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Builds the model only after the key loop ends, so a later duplicate id or timeseriesStats
      // key overwrites an earlier one.
      return StreamSummaryTimeSeriesStatsQuery.User(
          id = id!!,
          timeseriesStats = timeseriesStats
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: StreamSummaryTimeSeriesStatsQuery.User,
    ) {
      // Writes id before timeseriesStats, matching the order of RESPONSE_NAMES. timeseriesStats is
      // written as JSON null when it is absent in the model.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("timeseriesStats")
      TimeseriesStats.obj().nullable().toJson(writer, customScalarAdapters,
          value.timeseriesStats)
    }
  }
}
