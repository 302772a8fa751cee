package tv.twitch.android.shared.creator.briefs.theatre.data.model

import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief

internal data class CreatorBriefsPlaybackState(
    val creatorId: String,
    var currentBriefId: String? = null,
    private val briefs: LinkedHashMap<String, CreatorBrief> = linkedMapOf(),
    internal var hasMore: Boolean = true,
    internal var cursor: String? = null,
    val moveDuplicateInserts: Boolean = true
) {
    /**
     * Returns paging to its first page; currentBriefId is left as it is.
     */
    fun reset() {
        briefs.clear()
        hasMore = true
        cursor = null
    }

    /**
     * Returns true only for an unseen ID. With a, b, c stored, adding b again gives a, c, b when
     * moving, else a, b, c with new data.
     */
    fun addBrief(newBrief: CreatorBrief): Boolean {
        // This is a duplicate if the brief ID already exists.
        val isNewBrief = !briefs.containsKey(newBrief.id)
        // We want to move the item to the end of the order list with its latest data object, in the case it exists.
        if (!isNewBrief && moveDuplicateInserts) {
            briefs.remove(newBrief.id)
        }
        briefs[newBrief.id] = newBrief
        return isNewBrief
    }

    fun addBriefs(newBriefs: List<CreatorBrief>) {
        newBriefs.forEach { addBrief(it) }
    }

    fun getFirstBrief() = briefs.values.firstOrNull()

    fun getBriefs() = briefs.values.toList()
}
