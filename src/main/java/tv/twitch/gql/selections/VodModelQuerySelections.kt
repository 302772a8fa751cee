/*
 * Describes the field tree for fetching a video by the vodId variable, with all of its fields
 * supplied by a shared video model fragment.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.VodModelFragmentSelections
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Video

object VodModelQuerySelections {
  /**
   * Only __typename is listed directly; every other field comes from the fragment, which applies
   * when the type is Video.
   */
  private val __video: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "Video",
      possibleTypes = listOf("Video")
    )
    .selections(VodModelFragmentSelections.__root)
    .build()
  )

  /**
   * video is nullable, so a lookup with no match yields null before any fragment field is read.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "video",
      type = Video.type
    )
    .arguments(listOf(CompiledArgument("id", CompiledVariable("vodId"))))
    .selections(__video)
    .build()
  )
}
