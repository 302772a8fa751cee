package tv.twitch.android.shared.analytics

/**
 * Provider of [medium] and [content] that can get set in one part of code and reach later
 */
object PageViewMediumContentPairProvider {
    var medium: String? = null
        private set
    var content: String? = null
        private set

    fun setMediumContentPair(medium: String, content: String) {
        this.medium = medium
        this.content = content
    }

    fun resetMediumContentPair() {
        medium = null
        content = null
    }

    /**
     * A pair counts only when both values are set; the next pageView uses it once and then clears
     * both.
     */
    fun hasMediumContentPair(): Boolean {
        return medium != null && content != null
    }

}
