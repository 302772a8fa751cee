package tv.twitch.android.shared.viewer.network

import com.apollographql.apollo3.api.Optional
import javax.inject.Inject
import tv.twitch.android.core.buildconfig.IBuildConfig
import tv.twitch.android.core.device.locale.LocaleUtil
import tv.twitch.gql.type.RecommendationsContext

/**
 * The recommendations context the feed's requests send: this app's platform and version and the
 * user's country.
 */
class RecommendationsContextFactory @Inject constructor(
    private val buildConfig: IBuildConfig,
    private val localeUtil: LocaleUtil
) {
    fun createDefaultFeedContext(): RecommendationsContext {
        return RecommendationsContext(
            appVersion = Optional.Present(buildConfig.versionName),
            country = Optional.Present(localeUtil.getCountryCode()),
            platform = Optional.Present("android")
        )
    }
}
