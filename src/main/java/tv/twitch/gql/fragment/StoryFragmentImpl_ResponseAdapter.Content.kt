package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Adapter for a Content object that is read twice: first for its __typename, then again by the
 * StoryContentFragment adapter over the same object.
 */
object `StoryFragmentImpl_ResponseAdapter$Content` : Adapter<StoryFragment.Content> {
  private val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoryFragment.Content {
    var __typename: String? = null
    while(true) {
      when(reader.selectName(RESPONSE_NAMES)) {
        // Any result other than 0 ends the loop, so only __typename is read here.
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Restarts the object so the fragment adapter sees every field. This needs a buffered reader,
    // which obj(true) at the call site provides.
    reader.rewind()
    val storyContentFragment = `StoryContentFragmentImpl_ResponseAdapter$StoryContentFragment`.fromJson(reader, customScalarAdapters)
    // Throws if __typename was absent or null.
    return StoryFragment.Content(
      __typename = __typename!!,
      storyContentFragment = storyContentFragment
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StoryFragment.Content) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // Fragment fields go into the same object as __typename. The obj() wrapper at the call site
    // writes the object's begin and end.
    `StoryContentFragmentImpl_ResponseAdapter$StoryContentFragment`.toJson(writer, customScalarAdapters, value.storyContentFragment)
  }
}
