/*
 * Maps the PrimeVideoContentMetadataFragment model and its nested Details, OnEpisodeDetails and
 * PrimeVideoRating types to and from JSON with Apollo's streaming JsonReader and JsonWriter. The
 * top-level adapter reads keys by their index in RESPONSE_NAMES and passes nested objects to the
 * sibling adapters, wrapped with obj() and nullable(). Details reads __typename first. When that
 * typename matches EpisodeDetails, it rewinds and reads the same JSON object again as
 * OnEpisodeDetails, so both types come from one object. Writing emits keys in the same fixed
 * order, and the OnEpisodeDetails keys go flat into the Details object.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes

import tv.twitch.gql.type.WatchPartyItemType
import tv.twitch.gql.type.adapter.WatchPartyItemType_ResponseAdapter

object PrimeVideoContentMetadataFragmentImpl_ResponseAdapter {
  object Details : Adapter<tv.twitch.gql.fragment.PrimeVideoContentMetadataFragment.Details> {
    /**
     * Only __typename is selected in the first pass; series, season and episode are left for
     * OnEpisodeDetails to read after the rewind.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.PrimeVideoContentMetadataFragment.Details {
      var __typename: String? = null
      var onEpisodeDetails: tv.twitch.gql.fragment.PrimeVideoContentMetadataFragment.OnEpisodeDetails? = null
      while (true) {
        // The index returned by selectName is a position in RESPONSE_NAMES, and the else branch
        // ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The typename decides which inline fragment applies, so a details object without it fails
      // here with an IllegalStateException rather than producing a Details with no type.
      check(__typename != null) {
        "__typename was not found"
      }
      // Re-read the same object as the EpisodeDetails inline fragment when the typename matches.
      if (possibleTypes("EpisodeDetails").evaluate(customScalarAdapters.adapterContext.variables(), __typename,
              customScalarAdapters.adapterContext, null)) {
        // The first loop has already moved past the object's keys, and rewinding lets
        // OnEpisodeDetails select them from the start. For example,
        // {"__typename":"EpisodeDetails","series":"S","season":2,"episode":5} gives
        // onEpisodeDetails = (S, 2, 5). With any other typename, onEpisodeDetails stays null.
        reader.rewind()
        onEpisodeDetails = OnEpisodeDetails.fromJson(reader, customScalarAdapters)
      }
      return tv.twitch.gql.fragment.PrimeVideoContentMetadataFragment.Details(
        __typename = __typename,
        onEpisodeDetails = onEpisodeDetails
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.PrimeVideoContentMetadataFragment.Details
    ) {
      with(writer) {
        name("__typename")
        StringAdapter.toJson(this, customScalarAdapters, value.__typename)
        // The episode keys are written into the current object right after __typename, without a
        // key of their own, matching the flat shape that fromJson reads. When onEpisodeDetails is
        // null, only __typename is written.
        if (value.onEpisodeDetails != null) {
          OnEpisodeDetails.toJson(this, customScalarAdapters, value.onEpisodeDetails)
        }
      }
    }
  }

  object OnEpisodeDetails : Adapter<tv.twitch.gql.fragment.PrimeVideoContentMetadataFragment.OnEpisodeDetails> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "series",
      "season",
      "episode"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.PrimeVideoContentMetadataFragment.OnEpisodeDetails {
      // All three fields are nullable and are not checked after the loop, so missing keys simply
      // leave them null.
      var series: String? = null
      var season: Int? = null
      var episode: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> series = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> season = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          2 -> episode = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return tv.twitch.gql.fragment.PrimeVideoContentMetadataFragment.OnEpisodeDetails(
        series = series,
        season = season,
        episode = episode
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.PrimeVideoContentMetadataFragment.OnEpisodeDetails
    ) {
      // This writes no object brackets of its own, because it only ever adds keys to the object
      // that Details is writing.
      with(writer) {
        name("series")
        NullableStringAdapter.toJson(this, customScalarAdapters, value.series)
        name("season")
        NullableIntAdapter.toJson(this, customScalarAdapters, value.season)
        name("episode")
        NullableIntAdapter.toJson(this, customScalarAdapters, value.episode)
      }
    }
  }

  object PrimeVideoContentMetadataFragment :
      Adapter<tv.twitch.gql.fragment.PrimeVideoContentMetadataFragment> {
    /**
     * The when branches in fromJson rely on this exact order, so adding or reordering names
     * requires renumbering those branches.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "title",
      "type",
      "details",
      "contentRating",
      "genres",
      "isMature",
      "isParentalControlRestricted",
      "primeVideoRating",
      "starring",
      "summary",
      "thumbnailURL",
      "yearPublished"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.PrimeVideoContentMetadataFragment {
      var title: String? = null
      var type: WatchPartyItemType? = null
      var details: tv.twitch.gql.fragment.PrimeVideoContentMetadataFragment.Details? = null
      var contentRating: String? = null
      var genres: List<String>? = null
      var isMature: Boolean? = null
      var isParentalControlRestricted: Boolean? = null
      var primeVideoRating: tv.twitch.gql.fragment.PrimeVideoContentMetadataFragment.PrimeVideoRating? = null
      var starring: List<String>? = null
      var summary: String? = null
      var thumbnailURL: String? = null
      var yearPublished: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> type = WatchPartyItemType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the details object, which is what allows Details.fromJson to rewind
          // within it. nullable() turns a JSON null into a null Details.
          2 -> details = PrimeVideoContentMetadataFragmentImpl_ResponseAdapter.Details.obj(true).nullable().fromJson(reader, customScalarAdapters)
          3 -> contentRating = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The list itself is required, and both genres and starring end up as non-null lists
          // through the checks below.
          4 -> genres = StringAdapter.list().fromJson(reader, customScalarAdapters)
          5 -> isMature = BooleanAdapter.fromJson(reader, customScalarAdapters)
          6 -> isParentalControlRestricted = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          7 -> primeVideoRating = PrimeVideoContentMetadataFragmentImpl_ResponseAdapter.PrimeVideoRating.obj().nullable().fromJson(reader, customScalarAdapters)
          8 -> starring = StringAdapter.list().fromJson(reader, customScalarAdapters)
          9 -> summary = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          10 -> thumbnailURL = StringAdapter.fromJson(reader, customScalarAdapters)
          11 -> yearPublished = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Six fields are required: title, type, genres, isMature, starring and thumbnailURL. If any
      // of their keys was missing, !! throws a NullPointerException. The other six fields may be
      // null.
      return tv.twitch.gql.fragment.PrimeVideoContentMetadataFragment(
        title = title!!,
        type = type!!,
        details = details,
        contentRating = contentRating,
        genres = genres!!,
        isMature = isMature!!,
        isParentalControlRestricted = isParentalControlRestricted,
        primeVideoRating = primeVideoRating,
        starring = starring!!,
        summary = summary,
        thumbnailURL = thumbnailURL!!,
        yearPublished = yearPublished
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.PrimeVideoContentMetadataFragment
    ) {
      with(writer) {
        name("title")
        StringAdapter.toJson(this, customScalarAdapters, value.title)
        name("type")
        WatchPartyItemType_ResponseAdapter.toJson(this, customScalarAdapters, value.type)
        name("details")
        // Every key is written, including optional ones, which become JSON null. The adapter chain
        // here matches the one used by fromJson, so a written value reads back the same.
        PrimeVideoContentMetadataFragmentImpl_ResponseAdapter.Details.obj(true).nullable().toJson(this, customScalarAdapters, value.details)
        name("contentRating")
        NullableStringAdapter.toJson(this, customScalarAdapters, value.contentRating)
        name("genres")
        StringAdapter.list().toJson(this, customScalarAdapters, value.genres)
        name("isMature")
        BooleanAdapter.toJson(this, customScalarAdapters, value.isMature)
        name("isParentalControlRestricted")
        NullableBooleanAdapter.toJson(this, customScalarAdapters, value.isParentalControlRestricted)
        name("primeVideoRating")
        PrimeVideoContentMetadataFragmentImpl_ResponseAdapter.PrimeVideoRating.obj().nullable().toJson(this, customScalarAdapters, value.primeVideoRating)
        name("starring")
        StringAdapter.list().toJson(this, customScalarAdapters, value.starring)
        name("summary")
        NullableStringAdapter.toJson(this, customScalarAdapters, value.summary)
        name("thumbnailURL")
        StringAdapter.toJson(this, customScalarAdapters, value.thumbnailURL)
        name("yearPublished")
        NullableIntAdapter.toJson(this, customScalarAdapters, value.yearPublished)
      }
    }
  }

  object PrimeVideoRating : Adapter<tv.twitch.gql.fragment.PrimeVideoContentMetadataFragment.PrimeVideoRating> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "count",
      "stars"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.PrimeVideoContentMetadataFragment.PrimeVideoRating {
      // Both fields are required, and the !! below throws if the count or stars key is missing.
      var count: Int? = null
      var stars: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // count uses the non-null Int adapter and stars uses the Double adapter, so an explicit
          // null in either field is not accepted as a value.
          0 -> count = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> stars = DoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return tv.twitch.gql.fragment.PrimeVideoContentMetadataFragment.PrimeVideoRating(
        count = count!!,
        stars = stars!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.PrimeVideoContentMetadataFragment.PrimeVideoRating
    ) {
      // The keys are written in the same order as RESPONSE_NAMES, with no nullable wrapper, since
      // both values are non-null.
      with(writer) {
        name("count")
        IntAdapter.toJson(this, customScalarAdapters, value.count)
        name("stars")
        DoubleAdapter.toJson(this, customScalarAdapters, value.stars)
      }
    }
  }
}
