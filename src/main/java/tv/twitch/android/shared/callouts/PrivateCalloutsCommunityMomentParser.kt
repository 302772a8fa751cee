/*
 * Turns a community moment event into the shared callout model. Only the moment ID is kept, as the
 * callout ID. Every other field is fixed: no actions, an empty color, sound and image, the color
 * hidden, and a 120-second duration.
 */
package tv.twitch.android.shared.callouts

import javax.inject.Inject
import tv.twitch.android.shared.callouts.model.PrivateCalloutsCommonModel
import tv.twitch.android.shared.callouts.model.PrivateCalloutsCommunityMomentEventModel

class PrivateCalloutsCommunityMomentParser @Inject constructor() {
    fun parsePrivateCalloutsCommunityMomentResponse(
        privateCalloutsCommunityMomentModel: PrivateCalloutsCommunityMomentEventModel
    ) = PrivateCalloutsCommonModel(
        id = privateCalloutsCommunityMomentModel.data.momentID,
        type = PrivateCalloutsType.COMMUNITY_MOMENT,
        backgroundColor = "",
        soundEffect = "",
        imageUrl = "",
        actions = null,
        durationSeconds = 120,
        isColorVisible = false
    )

    companion object
}
