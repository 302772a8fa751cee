/*
 * Story image background data, carrying only a non-null asset URL.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class StoryImageBackgroundBlock(
  val assetURL: String
) : Executable.Data
