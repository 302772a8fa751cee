/*
 * Defines the parcelable modes a stories theatre can run in, split into viewer-side and
 * creator-side modes, with two further static variants nested under Static.
 */
package tv.twitch.android.shared.creator.briefs.theatre.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class StoriesTheatreMode : Parcelable {
    @Parcelize
    object Viewer : StoriesTheatreMode()

    @Parcelize
    object Creator : StoriesTheatreMode()

    @Parcelize
    object CreatorPlayback : StoriesTheatreMode()

    @Parcelize
    object SingleCreator : StoriesTheatreMode()

    /**
     * Maps each mode to its analytics location string. The when must cover every object of the
     * sealed hierarchy, so a new mode needs a branch here.
     */
    val trackingLocation get() = when (this) {
        Viewer, SingleCreator, Static.Viewer -> "stories"
        Creator, CreatorPlayback, Static.Creator -> "stories_manager"
    }

    sealed class Static : StoriesTheatreMode() {
        @Parcelize
        object Viewer : Static()

        @Parcelize
        object Creator : Static()
    }
}
