/*
 * Builds the triple that PredictionEventSelectionAction consumes. It combines the
 * mod-or-broadcaster flag, the region restriction and a prediction event paired with its optional
 * details.
 */
package tv.twitch.android.shared.community.points.presenters

import tv.twitch.android.shared.community.points.pub.models.Prediction
import tv.twitch.android.shared.community.points.pub.models.PredictionEvent
import tv.twitch.android.shared.community.points.pub.models.PredictionEventRegionRestriction
import tv.twitch.android.util.Optional

private object PredictionRestrictionTriple :
    (Boolean, PredictionEventRegionRestriction, Pair<PredictionEvent, Optional<Prediction>>) ->
    Triple<Boolean, PredictionEventRegionRestriction, Optional<Prediction>> {
    override fun invoke(
        isModOrBroadCaster: Boolean,
        predictionRestriction: PredictionEventRegionRestriction,
        pair: Pair<PredictionEvent, Optional<Prediction>>
    ): Triple<Boolean, PredictionEventRegionRestriction, Optional<Prediction>> {

        // The PredictionEvent half of the pair is dropped. PredictionEventSelectionAction holds
        // its own event, so only the optional details are carried on.
        val detailsQueryModel = pair.second
        return Triple(isModOrBroadCaster, predictionRestriction, detailsQueryModel)
    }
}
