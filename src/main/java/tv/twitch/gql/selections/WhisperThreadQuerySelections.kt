/*
 * Describes a query that fetches one whisper thread by the $thread variable and expands it with
 * the fields of WhisperThreadFragmentSelections.__root.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.WhisperThreadFragmentSelections
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.WhisperThread

public object WhisperThreadQuerySelections {
  /**
   * __typename is selected beside the fragment so that the WhisperThread type condition can be
   * matched; the fragment's fields apply only when the returned type is WhisperThread.
   */
  private val __whisperThread: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "WhisperThread",
      possibleTypes = listOf("WhisperThread")
    ).selections(WhisperThreadFragmentSelections.__root).build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "whisperThread",
      type = WhisperThread.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("thread")
      ).build()
    )).selections(__whisperThread).build()
  )
}
