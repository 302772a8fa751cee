/*
 * Wraps a default profile panel into a ProfilePanelModel, storing the panel type as its toString
 * text alongside the description, link, title and image URL.
 */
package tv.twitch.android.api.parsers

import javax.inject.Inject
import tv.twitch.android.models.ProfilePanelModel
import tv.twitch.gql.ProfilePanelsQuery
import tv.twitch.gql.type.PanelType

class ProfilePanelModelParser @Inject constructor() {

    fun parseProfilePanelModel(
        panel: ProfilePanelsQuery.OnDefaultPanel,
        panelType: PanelType
    ): ProfilePanelModel {
        return ProfilePanelModel(panel.description, panelType.toString(), panel.linkURL, panel.title, panel.imageURL)
    }
}
