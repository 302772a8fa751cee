/*
 * Hands out the app's private SharedPreferences stores, one fixed file name per feature area, so
 * every caller asking for a given area reads and writes the same file. Each accessor calls
 * Context.getSharedPreferences with a hard-coded name and MODE_PRIVATE and returns the result as
 * is. The platform caches stores by name within a process, so repeated calls share one instance
 * and its state. Any Context works, and no call order is required.
 */
package tv.twitch.android.preferences

import android.content.Context
import android.content.SharedPreferences

class SharedPrefsUtil {
    companion object {
        /**
         * Changing any of these file names leaves values written under the old name behind,
         * unread, in the old file.
         */
        fun getUpgradeCheckerPrefs(context: Context): SharedPreferences {
            return context.getSharedPreferences("upgradeCheckerKey", Context.MODE_PRIVATE)
        }

        @JvmStatic
        fun getDebugPrefs(context: Context): SharedPreferences {
            return context.getSharedPreferences("general_debug_settings", Context.MODE_PRIVATE)
        }

        fun getSpadePrefs(context: Context): SharedPreferences {
            return context.getSharedPreferences("spade", Context.MODE_PRIVATE)
        }

        fun getVideoQualityPrefs(context: Context): SharedPreferences {
            return context.getSharedPreferences("video_quality", Context.MODE_PRIVATE)
        }

        fun getForceAdPrefs(context: Context): SharedPreferences {
            return context.getSharedPreferences("force_ads", Context.MODE_PRIVATE)
        }

        fun getRunCommercialPrefs(context: Context): SharedPreferences {
            return context.getSharedPreferences("run_commercial", Context.MODE_PRIVATE)
        }

        fun getBitsPrefs(context: Context): SharedPreferences {
            return context.getSharedPreferences("bits", Context.MODE_PRIVATE)
        }

        fun getCommerceNoticesPrefs(context: Context): SharedPreferences {
            return context.getSharedPreferences("commerce_notices", Context.MODE_PRIVATE)
        }

        fun getCommerceExperimentsPrefs(context: Context): SharedPreferences {
            return context.getSharedPreferences("commerce_experiments", Context.MODE_PRIVATE)
        }

        fun getChatRulesPrefs(context: Context): SharedPreferences {
            return context.getSharedPreferences("chat_rules", Context.MODE_PRIVATE)
        }

        fun getLanguageTagPrefs(context: Context): SharedPreferences {
            return context.getSharedPreferences("language_tag", Context.MODE_PRIVATE)
        }

        fun getPushRequestCodePrefs(context: Context): SharedPreferences {
            return context.getSharedPreferences("push_request_code", Context.MODE_PRIVATE)
        }

        fun getMatureContentPrefs(context: Context): SharedPreferences {
            return context.getSharedPreferences("mature_content", Context.MODE_PRIVATE)
        }
    }
}
