/*
 * Holds an upload's id and status, both required, plus optional contentLength and expiration
 * strings.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.VideoAssetUploadStatus

data class VideoAssetUploadFragment(
  val id: String,
  val contentLength: String?,
  val expiration: String?,
  val status: VideoAssetUploadStatus
) : Executable.Data {
}
