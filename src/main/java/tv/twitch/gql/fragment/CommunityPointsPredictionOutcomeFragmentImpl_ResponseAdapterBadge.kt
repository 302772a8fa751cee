package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads a badge whose fields come from UserBadgeFragment; only __typename is read here, and the
 * rest is read by rewinding the same object.
 */
object `CommunityPointsPredictionOutcomeFragmentImpl_ResponseAdapter$Badge` :
    Adapter<CommunityPointsPredictionOutcomeFragment.Badge> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CommunityPointsPredictionOutcomeFragment.Badge {
    var __typename: String? = null
    // Reads fields until selectName gives anything but 0; branch indices follow the order of
    // RESPONSE_NAMES.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The fragment fields live in the same object, so read it again from the start
    reader.rewind()
    val userBadgeFragment = `UserBadgeFragmentImpl_ResponseAdapter$UserBadgeFragment`.fromJson(reader, customScalarAdapters)

    return CommunityPointsPredictionOutcomeFragment.Badge(
      __typename = __typename!!,
      userBadgeFragment = userBadgeFragment
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CommunityPointsPredictionOutcomeFragment.Badge
  ) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // The fragment's fields are written into the same object as __typename, not under a name of
    // their own.
    `UserBadgeFragmentImpl_ResponseAdapter$UserBadgeFragment`.toJson(writer, customScalarAdapters, value.userBadgeFragment)
  }
}
