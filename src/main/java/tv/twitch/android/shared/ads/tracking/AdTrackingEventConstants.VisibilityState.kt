package tv.twitch.android.shared.ads.tracking

/**
 * The visibility states tracked for an ad; only Started and Revealed count as visible.
 */
enum class VisibilityState(val trackingName: String) {
    Started("START"),
    Ended("END"),
    Hidden("HIDE"),
    Revealed("REVEAL"),
    Aborted("ABORT"),
    ;

    /**
     * The when is exhaustive, so a new state will not compile until its visibility is given here.
     */
    fun isVisible(): Boolean = when (this) {
        Started -> true
        Ended -> false
        Hidden -> false
        Revealed -> true
        Aborted -> false
    }
}
