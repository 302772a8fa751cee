/*
 * Decodes a text token whose concrete type is known only from its __typename. fromJson first scans
 * for __typename. Then, for each of the three token types, it tests whether that name matches and,
 * if so, rewinds and parses the whole object again with that type's adapter. toJson reverses this,
 * writing __typename and then every non-null type-specific part into the same object. The reader
 * must support rewind, which the caller in StoryTextBlockFragment gets through obj(true).
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object StoryTextTokenFragmentImpl_ResponseAdapter {
  object StoryTextTokenFragment : Adapter<tv.twitch.gql.fragment.StoryTextTokenFragment> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.StoryTextTokenFragment {
      var `__typename`: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> `__typename` = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Unlike the !! checks elsewhere, a missing __typename fails with an IllegalStateException
      // carrying this message, since every branch below depends on it.
      check(`__typename` != null) {
        "__typename was not found"
      }

      var storyPlainTextToken: StoryPlainTextToken? = null
      // Passes only when __typename is StoryPlainTextToken. For example, "StoryEmoteToken" fails
      // here, passes the next test, and leaves the other two views null.
      if (possibleTypes("StoryPlainTextToken").evaluate(
          customScalarAdapters.adapterContext.variables(), `__typename`,
          customScalarAdapters.adapterContext, null)) {
        // Each matching branch re-reads from the object's start, because the first loop stopped
        // partway through it.
        reader.rewind()
        storyPlainTextToken =
            StoryPlainTextTokenImpl_ResponseAdapter.StoryPlainTextToken.fromJson(reader,
            customScalarAdapters)
      }
      var storyEmoteToken: StoryEmoteToken? = null
      if (possibleTypes("StoryEmoteToken").evaluate(
          customScalarAdapters.adapterContext.variables(), `__typename`,
          customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        storyEmoteToken =
            StoryEmoteTokenImpl_ResponseAdapter.StoryEmoteToken.fromJson(reader,
            customScalarAdapters)
      }
      var storyMentionToken: StoryMentionToken? = null
      if (possibleTypes("StoryMentionToken").evaluate(
          customScalarAdapters.adapterContext.variables(), `__typename`,
          customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        storyMentionToken =
            StoryMentionTokenImpl_ResponseAdapter.StoryMentionToken.fromJson(reader,
            customScalarAdapters)
      }

      return tv.twitch.gql.fragment.StoryTextTokenFragment(
        __typename = `__typename`,
        storyPlainTextToken = storyPlainTextToken,
        storyEmoteToken = storyEmoteToken,
        storyMentionToken = storyMentionToken
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StoryTextTokenFragment,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Null views are skipped, so only the parts that were parsed are written back.
      if (value.storyPlainTextToken != null) {
        StoryPlainTextTokenImpl_ResponseAdapter.StoryPlainTextToken.toJson(writer,
            customScalarAdapters, value.storyPlainTextToken)
      }
      if (value.storyEmoteToken != null) {
        StoryEmoteTokenImpl_ResponseAdapter.StoryEmoteToken.toJson(writer, customScalarAdapters,
            value.storyEmoteToken)
      }
      if (value.storyMentionToken != null) {
        StoryMentionTokenImpl_ResponseAdapter.StoryMentionToken.toJson(writer, customScalarAdapters,
            value.storyMentionToken)
      }
    }
  }
}
