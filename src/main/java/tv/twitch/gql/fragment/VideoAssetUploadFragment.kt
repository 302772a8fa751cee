package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.UnbanRequestStatus

data class VideoAssetUploadFragment(
  val id: String,
  val contentLength: String?,
  val expiration: String?,
  val status: UnbanRequestStatus
) : Executable.Data {
}
