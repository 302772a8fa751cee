/*
 * Picks the color a chat username is drawn in. A given or parsed color goes through ReadableColors
 * when readability is on and is used as is otherwise. With no color, ChatUserColorUtil derives one
 * from the username. The String overload parses first and always uses the theme background.
 */
package tv.twitch.android.shared.chat.settings.data.readablecolors

import android.content.ContextWrapper
import androidx.annotation.ColorInt
import javax.inject.Inject
import tv.twitch.android.app.core.ThemeManager
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.util.ChatUserColorUtil
import tv.twitch.android.util.ColorUtil

class NameColorHelper @Inject constructor(
    private val context: ContextWrapper,
    private val readableColors: ReadableColors,
    private val chatUserColorUtil: ChatUserColorUtil,
    private val colorUtil: ColorUtil,
    private val accountManager: TwitchAccountManager,
) {

    @ColorInt
    fun getAdjustedNameColorInt(colorString: String?, username: String, isReadable: Boolean): Int =
        getAdjustedNameColorInt(colorUtil.safeParseColor(colorString), username, isReadable)

    /**
     * The defaults read the account's readable-colors setting and the current theme background at
     * each call, so a caller passing neither follows the user's choice.
     */
    @ColorInt
    fun getAdjustedNameColorInt(
        @ColorInt color: Int?,
        username: String?,
        isReadable: Boolean = accountManager.isReadableChatColorsEnabled(),
        @ColorInt backgroundColor: Int = ThemeManager.getThemeBackgroundColor(context),
    ): Int {
        val finalColor = if (color != null) {
            if (isReadable) {
                readableColors.improveLegibility(color, backgroundColor)
            } else {
                color
            }
        } else {
            // A null username becomes an empty string, so a color is still returned.
            chatUserColorUtil.chatColorForUser(username.orEmpty())
        }

        return finalColor
    }
}
