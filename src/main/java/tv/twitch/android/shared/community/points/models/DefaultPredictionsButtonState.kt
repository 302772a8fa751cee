package tv.twitch.android.shared.community.points.models

/**
 * Whether an outcome's default-amount and custom-amount prediction buttons are enabled.
 */
data class DefaultPredictionsButtonState(
    val isDefaultPredictionButtonEnabled: Boolean,
    val isCustomAmountEnabled: Boolean
)
