/*
 * Holds related live streams with a score and no paging fields.
 */
package tv.twitch.android.shared.search.pub.model

data class RelatedStreamsSearchPayload(
    val streams: List<SectionResponse.Live>,
    val score: Int,
)
