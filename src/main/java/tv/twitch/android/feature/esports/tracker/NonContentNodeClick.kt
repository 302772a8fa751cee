/*
 * Describes a click on a non-content esports item: which component was clicked, in which section,
 * optionally on which shelf and for which game. EsportsTracker reads these four fields to build
 * its click event. The two subclasses differ only in their defaults.
 */
package tv.twitch.android.feature.esports.tracker

import tv.twitch.android.models.esports.EsportsTrackingSection
import tv.twitch.android.shared.verticals.pub.ShelfType
import tv.twitch.android.shared.verticals.tracker.VerticalTracker

sealed class NonContentNodeClick(
    open val component: VerticalTracker.ItemClickComponent,
    open val section: EsportsTrackingSection,
    open val shelfType: ShelfType?,
    open val gameName: String?,
) {

    /**
     * A "show all" click. The component defaults to ShowAll, and section must always be given,
     * while shelf type and game name are optional.
     */
    data class ShowAllClick(
        override val component: VerticalTracker.ItemClickComponent = VerticalTracker.ItemClickComponent.ShowAll,
        override val section: EsportsTrackingSection,
        override val shelfType: ShelfType? = null,
        override val gameName: String? = null,
    ) : NonContentNodeClick(
        component = component,
        section = section,
        shelfType = shelfType,
        gameName = gameName
    )

    /**
     * A section-title click. gameName is required and non-null here, and the section defaults to
     * GameSpecific, so the "category" value is always set.
     */
    data class SectionTitleClick(
        override val component: VerticalTracker.ItemClickComponent = VerticalTracker.ItemClickComponent.SectionTitle,
        override val section: EsportsTrackingSection = EsportsTrackingSection.GameSpecific,
        override val shelfType: ShelfType? = null,
        override val gameName: String,
    ) : NonContentNodeClick(
        component = component,
        section = section,
        shelfType = shelfType,
        gameName = gameName
    )
}
