/*
 * Chooses the empty-list message for a profile's content. When the featured clips channel page
 * experiment is on, it builds a config with the featured clips title, body and artwork. Otherwise
 * it uses the shared default config.
 */
package tv.twitch.android.feature.profile

import android.content.Context
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.provider.experiments.helpers.FeaturedClipsExperiment
import tv.twitch.android.shared.ui.elements.list.NoContentConfig

class ProfileNoContentConfig {

    fun getConfig(context: Context, featuredClipsExperiment: FeaturedClipsExperiment): NoContentConfig {
        return if (featuredClipsExperiment.isChannelPageEnabled()) {
            val title = context.getString(StringsR.string.profile_featured_clips_no_content_title)
            val body = context.getString(StringsR.string.profile_featured_clips_no_content_body)
            NoContentConfig(R.drawable.uv_glow_hero_clip_medium, title = title, body = body)
        } else {
            NoContentConfig.createDefaultConfig(context)
        }
    }
}
