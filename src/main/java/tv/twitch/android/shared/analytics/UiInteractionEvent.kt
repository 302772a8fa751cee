/*
 * Holds one UI interaction as read-only properties, filled only through the nested Builder because
 * the constructor is private. A caller creates a Builder with the interaction type and screen
 * name, chains any setters, and calls build. build passes the builder's current fields into a new
 * event, and the builder can then be changed and built again.
 */
package tv.twitch.android.shared.analytics

/**
 * One ui_interaction event: what was done on which screen, and the item, cell and user it was done
 * to. Made with [Builder]; what is not set stays null, or 0 for the numbers.
 */
class UiInteractionEvent private constructor(
    val interactionType: String,
    val screenName: String,
    val subscreen: String?,
    val itemName: String?,
    val cellName: String?,
    val cellDetail: String?,
    val cellIndex: Int,
    val targetUserId: Int,
    val activeStatus: String?,
    val badgeCount: Int,
    val contentId: String?,
    val sectionHeader: String?,
    val debugSessionId: String?,
    val extraProperties: Map<String, Any?>?
) {
    /**
     * The two constructor arguments are the only fields that every event must have.
     */
    class Builder(private val interactionType: String, private val screenName: String) {
        private var subscreen: String? = null
        private var itemName: String? = null
        private var cellName: String? = null
        private var cellDetail: String? = null
        /**
         * Numbers default to 0, so an event whose cellIndex is 0 reads the same whether the first
         * cell was tapped or no index was set; targetUserId is likewise 0 when unset.
         */
        private var cellIndex: Int = 0
        private var targetUserId: Int = 0
        private var activeStatus: String? = null
        private var badgeCount: Int = 0
        private var contentId: String? = null
        private var sectionHeader: String? = null
        private var extraProperties: Map<String, Any?>? = null

        /**
         * Each setter returns the same builder through apply, so calls chain, and a later call for
         * the same field replaces the earlier value.
         */
        fun setSubscreen(subscreen: String?): Builder = apply { this.subscreen = subscreen }

        fun setItemName(itemName: String?): Builder = apply { this.itemName = itemName }

        fun setCellName(cellName: String?): Builder = apply { this.cellName = cellName }

        fun setCellDetail(cellDetail: String?): Builder = apply { this.cellDetail = cellDetail }

        fun setCellIndex(cellIndex: Int): Builder = apply { this.cellIndex = cellIndex }

        fun setTargetUserId(targetUserId: Int): Builder = apply { this.targetUserId = targetUserId }

        fun setActiveStatus(activeStatus: String?): Builder = apply { this.activeStatus = activeStatus }

        fun setBadgeCount(badgeCount: Int): Builder = apply { this.badgeCount = badgeCount }

        fun setContentId(contentId: String?): Builder = apply { this.contentId = contentId }

        fun setSectionHeader(sectionHeader: String?): Builder = apply { this.sectionHeader = sectionHeader }

        fun setExtraProperties(extraProperties: Map<String, Any?>?): Builder = apply { this.extraProperties = extraProperties }

        /**
         * debugSessionId is filled with null because Builder keeps no field for it.
         */
        fun build(): UiInteractionEvent = UiInteractionEvent(
            interactionType,
            screenName,
            subscreen,
            itemName,
            cellName,
            cellDetail,
            cellIndex,
            targetUserId,
            activeStatus,
            badgeCount,
            contentId,
            sectionHeader,
            null,
            extraProperties
        )
    }
}
