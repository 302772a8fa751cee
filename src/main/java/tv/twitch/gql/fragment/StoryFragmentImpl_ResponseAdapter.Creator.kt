package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Adapter for a Creator object. It reads the same object twice: first for __typename, then through
 * the StoryCreatorInfoFragment adapter.
 */
object `StoryFragmentImpl_ResponseAdapter$Creator` : Adapter<StoryFragment.Creator> {
  private val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoryFragment.Creator {
    var __typename: String? = null
    while(true) {
      when(reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The second pass needs the buffered reader from obj(true) at the call site. Without it,
    // rewind cannot restart the object.
    reader.rewind()
    val storyCreatorInfoFragment = `StoryCreatorInfoFragmentImpl_ResponseAdapter$StoryCreatorInfoFragment`.fromJson(reader, customScalarAdapters)
    // __typename is required. A missing or null value throws here.
    return StoryFragment.Creator(
      __typename = __typename!!,
      storyCreatorInfoFragment = storyCreatorInfoFragment
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StoryFragment.Creator) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // No begin or end object is written here; the obj() wrapper writes them around both parts.
    `StoryCreatorInfoFragmentImpl_ResponseAdapter$StoryCreatorInfoFragment`.toJson(writer, customScalarAdapters, value.storyCreatorInfoFragment)
  }
}
