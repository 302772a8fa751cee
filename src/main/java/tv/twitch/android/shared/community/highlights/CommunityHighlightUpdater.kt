package tv.twitch.android.shared.community.highlights

import io.reactivex.Flowable

/**
 * Takes the updates that add, expand, collapse and remove community highlights, and tells which
 * highlights are active and how the highlight area is shown.
 */
interface CommunityHighlightUpdater {
    fun pushEvent(update: CommunityHighlightUpdate)

    fun highlightUpdateObserver(): Flowable<CommunityHighlightUpdate>

    fun highlightStateObserver(): Flowable<CommunityHighlightState>

    /**
     * Whether any highlight is shown.
     */
    fun highlightVisibilityObservable(): Flowable<Boolean>

    /**
     * Whether the highlight with this id is the one shown.
     */
    fun highlightVisibleObserver(highlightId: String): Flowable<Boolean>

    fun isActiveHighlight(highlightId: String): Boolean
}
