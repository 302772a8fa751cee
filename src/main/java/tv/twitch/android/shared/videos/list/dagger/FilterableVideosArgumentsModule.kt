/*
 * Dagger module that reads the content-type filter and page size for the filterable video list
 * from the screen's arguments Bundle.
 */
package tv.twitch.android.shared.videos.list.dagger

import android.os.Bundle

import dagger.Module
import dagger.Provides

import javax.inject.Named

import tv.twitch.android.shared.videos.list.VideoContentType

@Module
class FilterableVideosArgumentsModule {
    @Provides
    fun provideContentTypes(arguments: Bundle): List<VideoContentType> {
        val allValues: Array<VideoContentType> = VideoContentType.values()
        // Each stored int is an ordinal, so [0, 2] gives the first and third values. A missing
        // array gives an empty list, and an out-of-range ordinal throws.
        return arguments.getIntArray("VideoContentTypes")
                ?.map { i -> allValues[i] } ?: emptyList()
    }

    @Provides
    @Named
    fun provideItemsPerRequest(arguments: Bundle): Int {
        // Gives 0 when the key is absent.
        return arguments.getInt("ItemsPerRequest")
    }

    companion object
}
