package tv.twitch.android.shared.tags.util

import android.os.Bundle
import javax.inject.Inject
import tv.twitch.android.models.tags.Tag

class TagBundleHelper @Inject constructor() {
    /**
     * Returns a bundle holding the displayed tags and, if given, the tag to filter by.
     */
    fun getContentTagId(displayedTags: List<Tag>, tag: Tag? = null): Bundle {
        val bundle = Bundle()
        // putParcelableArrayList takes an ArrayList, so the list is copied into one.
        bundle.putParcelableArrayList(
            "displayedTags",
            ArrayList(displayedTags)
        )
        // With no tag, the "filterTag" key is left out rather than stored as null.
        tag?.let { bundle.putParcelable("filterTag", it) }
        return bundle
    }
}
