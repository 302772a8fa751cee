/*
 * Supplies two fixed strings for injection: an item category and a user segment.
 */
package tv.twitch.android.shared.creator.home.homev2

import javax.inject.Named

class CreatorHomeFragmentModuleV2 {

    @Named
    fun provideItemCategory() = "preaffiliates"

    @Named
    fun provideUserSegment() = "far_from_affiliate"
}
