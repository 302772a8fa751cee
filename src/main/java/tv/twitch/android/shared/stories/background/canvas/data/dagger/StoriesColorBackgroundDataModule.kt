/*
 * Provides the "defaultBackground" StoriesBackground as a resource-based gradient built by
 * StoriesColorBackgroundFactory.
 */
package tv.twitch.android.shared.stories.background.canvas.data.dagger

import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.core.ui.kit.resources.R
import tv.twitch.android.shared.stories.background.canvas.data.StoriesColorBackgroundFactory
import tv.twitch.android.shared.stories.background.canvas.data.models.StoriesBackground
import tv.twitch.android.shared.stories.background.canvas.data.models.StoriesBackgroundColorsModel

@Module
class StoriesColorBackgroundDataModule {

    /**
     * Blueberry is the start color and the end color falls back to the model's twitch_purple
     * default, giving the tracking id "gradients_blueberry".
     */
    @Provides
    @Named("defaultBackground")
    fun provideStoriesDefaultColorBackground(backgroundFactory: StoriesColorBackgroundFactory): StoriesBackground =
        backgroundFactory.create(
            StoriesBackgroundColorsModel.Gradient(
                R.color.brand_accent_blueberry, trackingName = "blueberry"
            )
        )

    companion object
}
