package tv.twitch.android.shared.community.points.models

/**
 * A prediction event as its details view shows it; winningOutcomeIndex is -1 until it resolves.
 */
data class PredictionDetailsUIModel(
    val title: String,
    val subtitle: String?,
    val winningOutcomeIndex: Int,
    val outcomeDetailsList: List<OutcomeDetails>,
    val detailText: String?,
    val detailSubtext: String?
)
