package tv.twitch.android.shared.webview.mobileweb

import android.content.Context
import android.net.Uri

import androidx.annotation.VisibleForTesting

import javax.inject.Inject
import javax.inject.Named

import okhttp3.Cookie

import org.json.JSONObject

import tv.twitch.android.app.core.ThemeManager
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.device.locale.LocaleUtil
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.analytics.AppSessionIdTracker

/**
 * Builds mobile web URIs and cookies from the current account, app session and device id.
 */
class TwitchMobileWebUri @Inject constructor(
    private val twitchAccountManager: TwitchAccountManager,
    private val appSessionIdTracker: AppSessionIdTracker,
    @Named("uniqueDeviceId") private val uniqueDeviceId: String,
    private val buildConfig: BuildConfigUtil
) {

    companion object {
        private const val DEFAULT_QUERY_TID = "webview-android"
        const val TWITCH_DOMAIN = "twitch.tv"
        private const val QUERY_THEME = "theme"
        private const val QUERY_THEME_LIGHT = "light"
        private const val QUERY_THEME_DARK = "dark"
        private const val COOKIE_PATH = "/"
        private const val COOKIE_DOMAIN = TWITCH_DOMAIN

        @VisibleForTesting
        const val QUERY_IS_EMBED = "is-embed"
        @VisibleForTesting
        const val QUERY_SESSION_ID = "sid"
        @VisibleForTesting
        const val QUERY_CONTENT = "tt_content"
        @VisibleForTesting
        const val QUERY_MEDIUM = "tt_medium"

        @VisibleForTesting
        const val COOKIE_LANGUAGE = "language"
        @VisibleForTesting
        const val COOKIE_TACHYON_USER = "tachyon-user"
        @VisibleForTesting
        const val COOKIE_TWILIGHT_USER = "twilight-user"
        @VisibleForTesting
        const val COOKIE_UNIQUE_ID = "unique_id"
    }

    /**
     * Enum representing the current Twitch Mobile Web versions
     *
     * TWILIGHT = www.twitch.tv
     * TACHYON = m.twitch.tv
     *
     * @property domain - The top level domain used to access the mobile web version
     */
    enum class TwitchDomain(val domain: String) {
        TACHYON("m.$TWITCH_DOMAIN"),
        TWILIGHT("www.$TWITCH_DOMAIN")
    }

    /**
     * Creates a uri builder with some common query params added. Will use the overrideAuthority if provided and the
     * debug config is enabled, otherwise will use the domain of the given twitchDomain
     *
     * @param context - any caller-provided android context
     * @param location - This will be added as a query param for tracking where the user loaded this url from
     * @param overrideAuthority - optional authority to use when constructing a uri builder
     * @param twitchDomain - The version of Twitch Mobile Web to use
     *
     * @return a uriBuilder with some default & app specific query parameters
     */
    fun createBuilder(
        context: Context,
        location: String,
        overrideAuthority: String? = null,
        twitchDomain: TwitchDomain? = TwitchDomain.TACHYON
    ): Uri.Builder {
        // The override is honoured only when the debug config is enabled. Otherwise a null
        // twitchDomain falls back to the bare twitch.tv host.
        val authority = if (buildConfig.isDebugConfigEnabled() && overrideAuthority != null) {
            overrideAuthority
        } else {
            twitchDomain?.domain ?: TWITCH_DOMAIN
        }

        val uriBuilder = Uri.Builder()
            .scheme("https")
            .authority(authority)

        return appendDefaultQueryParameters(uriBuilder, context, location)
    }

    /**
     * Every builder gets these five parameters. appendQueryParameter adds rather than replaces, so
     * appending any of them again leaves duplicate keys.
     */
    private fun appendDefaultQueryParameters(uriBuilder: Uri.Builder, context: Context, location: String): Uri.Builder {
        return uriBuilder.appendQueryParameter(QUERY_IS_EMBED, "true")
            .appendQueryParameter(QUERY_MEDIUM, DEFAULT_QUERY_TID)
            .appendQueryParameter(QUERY_CONTENT, location)
            .appendQueryParameter(QUERY_SESSION_ID, appSessionIdTracker.appSessionId)
            .appendQueryParameter(QUERY_THEME, getThemeColorString(context))
    }

    /**
     * Read at build time, so a URI built before a night-mode switch keeps the old theme.
     */
    private fun getThemeColorString(context: Context): String {
        return if (ThemeManager.isNightModeEnabled(context)) {
            QUERY_THEME_DARK
        } else {
            QUERY_THEME_LIGHT
        }
    }

    /**
     * Generates a list of the default tachyon cookies for the current user/session
     *
     * @return List of default tachyon cookies (language, tachyon-user, unique_id)
     */
    fun generateTachyonCookies(): List<Cookie> {
        // Rebuilt on each call from the current account, so results taken before a login change go
        // stale.
        return listOf(
            generateDefaultCookie(COOKIE_LANGUAGE, LocaleUtil.create().getUserLanguageCode()),
            generateDefaultCookie(COOKIE_TACHYON_USER, getTachyonUser()),
            generateDefaultCookie(COOKIE_UNIQUE_ID, uniqueDeviceId)
        )
    }

    /**
     * Generates a list of default twilight cookies for the current user/session
     *
     * @return List of default twilight cookies (language, twilight-user, unique_id)
     */
    fun generateTwilightCookies(): List<Cookie> {
        return listOf(
            generateDefaultCookie(COOKIE_LANGUAGE, LocaleUtil.create().getUserLanguageCode()),
            generateDefaultCookie(COOKIE_TWILIGHT_USER, getTwilightUser()),
            generateDefaultCookie(COOKIE_UNIQUE_ID, uniqueDeviceId)
        )
    }

    private fun generateDefaultCookie(name: String, value: String): Cookie {
        return Cookie.Builder()
            .domain(COOKIE_DOMAIN)
            .name(name)
            .path(COOKIE_PATH)
            .value(value)
            .secure()
            .build()
    }

    /**
     * Serialises as {"id":…,"login":…,"version":"1"}. version is a string here but the number 2
     * for twilight, so keep the types as they are.
     */
    private fun getTachyonUser(): String {
        return JSONObject().apply {
            put("id", twitchAccountManager.userId)
            put("login", twitchAccountManager.username)
            put("version", "1")
        }.toString()
    }

    /**
     * Adds the auth token, display name and a nested roles object to the tachyon fields.
     */
    private fun getTwilightUser(): String {
        return JSONObject().apply {
            put("authToken", twitchAccountManager.authToken)
            put("displayName", twitchAccountManager.displayName)
            put("id", twitchAccountManager.userId)
            put("login", twitchAccountManager.username)
            put("roles", JSONObject().apply {
                put("isStaff", twitchAccountManager.isStaff())
            })
            put("version", 2)
        }.toString()
    }
}
