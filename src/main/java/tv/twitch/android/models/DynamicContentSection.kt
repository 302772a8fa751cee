/*
 * Groups items of mixed types under an id, a style and an optional type.
 */
package tv.twitch.android.models

data class DynamicContentSection(
    val id: String,
    val sectionType: DynamicContentSectionType?,
    val sectionStyle: DynamicContentSectionStyle,
    val items: List<DynamicContentItem<*>>
)
