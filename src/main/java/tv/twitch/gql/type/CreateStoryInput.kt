/*
 * Input with required segmentType and anchorType, while content and requestID are Apollo Optional
 * values that can be left out.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class CreateStoryInput(
  val segmentType: StoryTargetAudienceInput,
  val anchorType: StoryAnchorTypeInput,
  val content: Optional<StoryContentInput?>,
  val requestID: Optional<String?>,
)
