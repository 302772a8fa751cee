/*
 * A parsed personal section: its type, title and suggested channels.
 */
package tv.twitch.android.shared.recommendations.pub.model

data class PersonalSection(
    val sectionType: PersonalSectionType,
    private val title: String,
    val items: List<SuggestedChannel>
)
