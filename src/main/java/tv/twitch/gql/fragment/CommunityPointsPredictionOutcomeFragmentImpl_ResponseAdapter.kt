/*
 * Converts the JSON of a community points prediction outcome to and from its Kotlin model, using
 * three adapter objects. The outcome adapter reads its scalar fields by name, then hands each
 * topPredictors element and the optional badge to TopPredictor and Badge through buffered object
 * adapters. Those two read only __typename, rewind the buffered reader and pass the same object to
 * another fragment's adapter, so the buffering is what makes that second pass possible. On write,
 * each adapter emits its names in a fixed order, and the nested ones add the other fragment's
 * fields into the same object.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.PredictionOutcomeColor
import tv.twitch.gql.type.adapter.PredictionOutcomeColor_ResponseAdapter

object CommunityPointsPredictionOutcomeFragmentImpl_ResponseAdapter {
  /**
   * Reads the badge object twice: first for __typename, then, after the rewind, as a whole user
   * badge fragment. The outcome adapter wraps it with _obj(Badge, true), which buffers the object
   * so the rewind has something to go back to.
   */
  object Badge :
      Adapter<tv.twitch.gql.fragment.CommunityPointsPredictionOutcomeFragment.Badge> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.CommunityPointsPredictionOutcomeFragment.Badge {
      var __typename: String? = null
      // selectName gives the position of the next known name in RESPONSE_NAMES, so 0 means
      // __typename, and any other result ends the loop; a repeated key simply overwrites the
      // earlier value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment fields live in the same object, so read it again from the start
      reader.rewind()
      val userBadgeFragment = UserBadgeFragmentImpl_ResponseAdapter.UserBadgeFragment.fromJson(reader, customScalarAdapters)

      // A missing __typename fails at the !! with a NullPointerException rather than producing a
      // partial Badge.
      return tv.twitch.gql.fragment.CommunityPointsPredictionOutcomeFragment.Badge(
        __typename = __typename!!,
        userBadgeFragment = userBadgeFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.CommunityPointsPredictionOutcomeFragment.Badge
    ) {
      // There is no beginObject here: the surrounding object adapter opens and closes the object,
      // and the badge fragment's toJson then writes its fields beside __typename in that same
      // object.
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      UserBadgeFragmentImpl_ResponseAdapter.UserBadgeFragment.toJson(writer, customScalarAdapters, value.userBadgeFragment)
    }
  }

  object CommunityPointsPredictionOutcomeFragment :
      Adapter<tv.twitch.gql.fragment.CommunityPointsPredictionOutcomeFragment> {
    /**
     * Order matters: selectName returns indexes into this list, and the when branches below are
     * keyed by those indexes, e.g. "totalUsers" is 4.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "color",
      "title",
      "totalPoints",
      "totalUsers",
      "topPredictors",
      "badge"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.CommunityPointsPredictionOutcomeFragment {
      var id: String? = null
      var color: PredictionOutcomeColor? = null
      var title: String? = null
      var totalPoints: Int? = null
      var totalUsers: Int? = null
      var topPredictors: List<tv.twitch.gql.fragment.CommunityPointsPredictionOutcomeFragment.TopPredictor>? = null
      var badge: tv.twitch.gql.fragment.CommunityPointsPredictionOutcomeFragment.Badge? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> color = PredictionOutcomeColor_ResponseAdapter.fromJson(reader, customScalarAdapters)
          2 -> title = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> totalPoints = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
          4 -> totalUsers = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
          // Each list element goes through a buffered object adapter because TopPredictor rewinds
          // the reader; an empty JSON array gives an empty list, which still passes the !! below.
          5 -> topPredictors = Adapters._list(Adapters._obj(TopPredictor, true)).fromJson(reader, customScalarAdapters)
          // badge may be JSON null, which _nullable turns into null, so only a non-null badge
          // reaches the buffered Badge adapter.
          6 -> badge = Adapters._nullable(Adapters._obj(Badge, true)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Six fields are required, and any of them left unset makes its !! throw; badge is the one
      // field that may stay null.
      return tv.twitch.gql.fragment.CommunityPointsPredictionOutcomeFragment(
        id = id!!,
        color = color!!,
        title = title!!,
        totalPoints = totalPoints!!,
        totalUsers = totalUsers!!,
        topPredictors = topPredictors!!,
        badge = badge
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.CommunityPointsPredictionOutcomeFragment,
    ) {
      writer.name("id")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("color")
      PredictionOutcomeColor_ResponseAdapter.toJson(writer, customScalarAdapters, value.color)
      writer.name("title")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("totalPoints")
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.totalPoints)
      writer.name("totalUsers")
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.totalUsers)
      writer.name("topPredictors")
      // Uses the same adapter chains as fromJson, so names come out in RESPONSE_NAMES order and a
      // null badge is written as JSON null.
      Adapters._list(Adapters._obj(TopPredictor, true)).toJson(writer, customScalarAdapters, value.topPredictors)
      writer.name("badge")
      Adapters._nullable(Adapters._obj(Badge, true)).toJson(writer, customScalarAdapters, value.badge)
    }
  }

  /**
   * Same two-pass shape as Badge: __typename first, then the whole element again as a prediction
   * fragment, with the list adapter in the outcome adapter buffering each element so the rewind
   * works.
   */
  object TopPredictor :
      Adapter<tv.twitch.gql.fragment.CommunityPointsPredictionOutcomeFragment.TopPredictor> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.CommunityPointsPredictionOutcomeFragment.TopPredictor {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment fields live in the same object, so read it again from the start
      reader.rewind()
      // Runs on the rewound reader, so the prediction fragment adapter sees every key of this
      // element, including __typename.
      val communityPointsPredictionFragment = CommunityPointsPredictionFragmentImpl_ResponseAdapter.CommunityPointsPredictionFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.CommunityPointsPredictionOutcomeFragment.TopPredictor(
        __typename = __typename!!,
        communityPointsPredictionFragment = communityPointsPredictionFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.CommunityPointsPredictionOutcomeFragment.TopPredictor
    ) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Writes the prediction fragment's fields into the element object that already holds
      // __typename.
      CommunityPointsPredictionFragmentImpl_ResponseAdapter.CommunityPointsPredictionFragment.toJson(writer, customScalarAdapters, value.communityPointsPredictionFragment)
    }
  }
}
