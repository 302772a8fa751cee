package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads a top predictor whose fields come from CommunityPointsPredictionFragment; only __typename
 * is read before rewinding.
 */
object `CommunityPointsPredictionOutcomeFragmentImpl_ResponseAdapter$TopPredictor` :
    Adapter<CommunityPointsPredictionOutcomeFragment.TopPredictor> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CommunityPointsPredictionOutcomeFragment.TopPredictor {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The fragment fields live in the same object, so read it again from the start
    reader.rewind()
    // Needs a reader that can rewind; the parent adapter buffers each list element for this.
    val communityPointsPredictionFragment = `CommunityPointsPredictionFragmentImpl_ResponseAdapter$CommunityPointsPredictionFragment`.fromJson(reader, customScalarAdapters)

    // A missing __typename throws at the !!, after the fragment has already been read.
    return CommunityPointsPredictionOutcomeFragment.TopPredictor(
      __typename = __typename!!,
      communityPointsPredictionFragment = communityPointsPredictionFragment
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CommunityPointsPredictionOutcomeFragment.TopPredictor
  ) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    `CommunityPointsPredictionFragmentImpl_ResponseAdapter$CommunityPointsPredictionFragment`.toJson(writer, customScalarAdapters, value.communityPointsPredictionFragment)
  }
}
