/*
 * Holds the single field a preview thumbnail properties fragment reads: a required blur reason
 * enum with no nested selections.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.BlurReasonType

public object PreviewThumbnailPropertiesFragmentSelections {
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "blurReason",
      type = BlurReasonType.type.notNull()
    ).build()
  )
}
