/*
 * Describes a user's standing in a prediction as a closed set of states. Each state fixes a
 * blocked-message type and a button visibility type. Locked and Resolved are singletons that show
 * no message and no buttons. The four active states differ in whether the user has already
 * predicted, may only spectate, is blocked or may place a prediction, and each carries the data
 * its case needs.
 */
package tv.twitch.android.shared.community.points.models

sealed class PredictionUserState {

    abstract val blockedMessageType: PredictionBlockedMessageType
    abstract val buttonVisibilityType: PredictionButtonType

    object Locked : PredictionUserState() {
        override val blockedMessageType: PredictionBlockedMessageType = PredictionBlockedMessageType.NO_MESSAGE
        override val buttonVisibilityType: PredictionButtonType = PredictionButtonType.INVISIBLE
    }

    object Resolved : PredictionUserState() {
        override val blockedMessageType: PredictionBlockedMessageType = PredictionBlockedMessageType.NO_MESSAGE
        override val buttonVisibilityType: PredictionButtonType = PredictionButtonType.INVISIBLE
    }

    /**
     * Buttons stay invisible, and outcomeTitle and outcomeColor describe the outcome already
     * picked.
     */
    data class ActivePredictedSpectator(
        override val blockedMessageType: PredictionBlockedMessageType,
        val outcomeTitle: String,
        val outcomeColor: Int
    ) : PredictionUserState() {
        override val buttonVisibilityType: PredictionButtonType = PredictionButtonType.INVISIBLE
    }

    data class ActiveNotPredictedSpectator(
        override val blockedMessageType: PredictionBlockedMessageType
    ) : PredictionUserState() {
        override val buttonVisibilityType: PredictionButtonType = PredictionButtonType.SPECTATOR
    }

    /**
     * Shows PREDICTION buttons but keeps the blocked message the caller passes in.
     */
    data class ActiveBlockedPredictor(override val blockedMessageType: PredictionBlockedMessageType) : PredictionUserState() {
        override val buttonVisibilityType: PredictionButtonType = PredictionButtonType.PREDICTION
    }

    /**
     * The message is fixed to NO_MESSAGE, buttonStateList holds per-button state, and
     * userSpentState may be null.
     */
    data class ActiveAllowedPredictor(
        val communityPointsPredictionLimit: Int,
        val buttonStateList: List<DefaultPredictionsButtonState>,
        val userSpentState: UserSpentState?
    ) : PredictionUserState() {
        override val blockedMessageType: PredictionBlockedMessageType = PredictionBlockedMessageType.NO_MESSAGE
        override val buttonVisibilityType: PredictionButtonType = PredictionButtonType.PREDICTION
    }
}
