package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.PredictionOutcomeColor
import tv.twitch.gql.type.adapter.PredictionOutcomeColor_ResponseAdapter

object `CommunityPointsPredictionOutcomeFragmentImpl_ResponseAdapter$CommunityPointsPredictionOutcomeFragment` :
    Adapter<CommunityPointsPredictionOutcomeFragment> {
  /**
   * The index matched in fromJson is each name's position here, so reordering this list means
   * renumbering the branches.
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
      CommunityPointsPredictionOutcomeFragment {
    var id: String? = null
    var color: PredictionOutcomeColor? = null
    var title: String? = null
    var totalPoints: Int? = null
    var totalUsers: Int? = null
    var topPredictors: List<CommunityPointsPredictionOutcomeFragment.TopPredictor>? = null
    var badge: CommunityPointsPredictionOutcomeFragment.Badge? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> color = PredictionOutcomeColor_ResponseAdapter.fromJson(reader, customScalarAdapters)
        2 -> title = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        3 -> totalPoints = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
        4 -> totalUsers = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
        // The list itself must not be null, though an empty array gives an empty list. Each
        // element is buffered (true) so the TopPredictor adapter can rewind it.
        5 -> topPredictors = Adapters._list(Adapters._obj(`CommunityPointsPredictionOutcomeFragmentImpl_ResponseAdapter$TopPredictor`, true)).fromJson(reader, customScalarAdapters)
        // badge may be null or absent; its object is buffered for the same rewind as TopPredictor.
        6 -> badge = Adapters._nullable(Adapters._obj(`CommunityPointsPredictionOutcomeFragmentImpl_ResponseAdapter$Badge`, true)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Every field but badge is required; a missing or null one throws at its !!.
    return CommunityPointsPredictionOutcomeFragment(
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
    value: CommunityPointsPredictionOutcomeFragment,
  ) {
    // Writes every field in the order of RESPONSE_NAMES, with badge written as null when unset.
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
    Adapters._list(Adapters._obj(`CommunityPointsPredictionOutcomeFragmentImpl_ResponseAdapter$TopPredictor`, true)).toJson(writer, customScalarAdapters, value.topPredictors)
    writer.name("badge")
    Adapters._nullable(Adapters._obj(`CommunityPointsPredictionOutcomeFragmentImpl_ResponseAdapter$Badge`, true)).toJson(writer, customScalarAdapters, value.badge)
  }
}
