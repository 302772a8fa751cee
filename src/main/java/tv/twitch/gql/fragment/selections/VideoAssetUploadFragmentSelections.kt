/*
 * Selects a video asset upload's non-null `id` and `status` together with a nullable
 * `contentLength` and `expiration`. Both of the latter are typed as strings rather than numbers or
 * Time, so they arrive as text, and any numeric or time handling happens outside this selection.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.VideoAssetUploadStatus

public object VideoAssetUploadFragmentSelections {
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "contentLength",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "expiration",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "status",
      type = VideoAssetUploadStatus.type.notNull()
    ).build()
  )
}
