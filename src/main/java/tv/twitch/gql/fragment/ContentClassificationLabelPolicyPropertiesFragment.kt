package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.ContentClassificationLabelContentGateType
import tv.twitch.gql.type.ContentClassificationLabelSignPostType

/**
 * @property signPostProperties Sign post settings of the policy.
 * @property contentGateProperties Content gate settings of the policy.
 */
data class ContentClassificationLabelPolicyPropertiesFragment(
  val signPostProperties: SignPostProperties,
  val contentGateProperties: ContentGateProperties
) : Executable.Data {
  /**
   * @property signPost The sign post type.
   * @property contentClassificationLabels The labels this applies to, if any.
   */
  data class SignPostProperties(
    val signPost: ContentClassificationLabelSignPostType,
    val contentClassificationLabels: List<String>?
  )

  /**
   * @property contentGate The content gate type.
   * @property contentClassificationLabels The labels this applies to, if any.
   */
  data class ContentGateProperties(
    val contentGate: ContentClassificationLabelContentGateType,
    val contentClassificationLabels: List<String>?
  )
}
