package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.DiscoveryPreferenceType

/**
 * @property id The ID of the preference.
 * @property options The options of the preference, if any.
 * @property previewBlur The preview blur setting, if any.
 */
data class ContentDiscoveryPreferenceFragment(
  val id: String,
  val options: List<Option>?,
  val previewBlur: PreviewBlur?
) : Executable.Data {
  /**
   * @property type The type of the option.
   * @property name The name of the option.
   * @property isBlocked Whether this option is blocked.
   */
  data class Option(
    val type: DiscoveryPreferenceType,
    val name: String,
    val isBlocked: Boolean
  )

  /**
   * @property name The name of the setting.
   * @property isEnabled Whether this setting is enabled.
   * @property description The description of the setting.
   */
  data class PreviewBlur(
    val name: String,
    val isEnabled: Boolean,
    val description: String
  )
}
