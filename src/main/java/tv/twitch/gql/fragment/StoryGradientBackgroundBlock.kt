/*
 * Story gradient background data as a GraphQL result; the color list may be null.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class StoryGradientBackgroundBlock(
  val colors: List<String>?,
  val direction: Double,
  val assetURL: String
) : Executable.Data
