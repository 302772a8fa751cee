/*
 * Keeps the user's theme choice in private SharedPreferences as the AppTheme constant's name, read
 * and written through the application context. isNightModeEnabled turns that choice into dark or
 * light, asking the system configuration when the choice is SYSTEM_DEFAULT. toggleTheme flips that
 * resolved answer, saves it and sets AppCompat's default night mode. getContextWrapperForTheme
 * forces a theme for one context only. The bar colour helpers use either the theme's background
 * colour or fixed black, and do nothing when the activity or its window is null.
 */
package tv.twitch.android.app.core

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.Menu
import android.view.Window
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

/**
 * The app's light and dark themes: which one is in use, switching between them, and the
 * colours of the system bars that go with them.
 */
object ThemeManager {
    private const val PREFS_NAME = "ThemeManager"
    private const val KEY_APP_THEME = "appTheme"

    @JvmStatic
    fun getSavedAppTheme(context: Context): AppTheme {
        val saved = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_APP_THEME, null)
        // A missing value, or a name matching no constant, falls back to SYSTEM_DEFAULT instead of
        // throwing as valueOf would.
        return AppTheme.values().firstOrNull { it.name == saved } ?: AppTheme.SYSTEM_DEFAULT
    }

    private fun saveAppTheme(context: Context, theme: AppTheme) {
        // apply updates the in-memory preferences at once and writes to disk later, so an
        // immediate read sees the new theme.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_APP_THEME, theme.name).apply()
    }

    /**
     * Dark for the dark theme; with the system default, whatever the system uses.
     */
    @JvmStatic
    fun isNightModeEnabled(context: Context): Boolean {
        // The saved choice is read through the application context, but the system night mode is
        // read from the given context's own configuration.
        return when (getSavedAppTheme(context.applicationContext ?: context)) {
            AppTheme.DARK -> true
            AppTheme.LIGHT -> false
            AppTheme.SYSTEM_DEFAULT -> isSystemNightMode(context)
        }
    }

    private fun isSystemNightMode(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /**
     * Switches to the other of the light and dark themes and keeps the choice.
     */
    @JvmStatic
    fun toggleTheme(context: Context) {
        // Toggling from SYSTEM_DEFAULT while the system is dark saves LIGHT. From then on the
        // choice is explicit and no longer follows the system.
        val newTheme = if (isNightModeEnabled(context)) AppTheme.LIGHT else AppTheme.DARK
        saveAppTheme(context.applicationContext ?: context, newTheme)
        // The mode is set for the whole app through AppCompat, not only for the context passed in.
        AppCompatDelegate.setDefaultNightMode(
            if (newTheme == AppTheme.DARK) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        )
    }

    /**
     * A context that shows [theme], whatever the app's own theme is.
     */
    @JvmStatic
    fun getContextWrapperForTheme(context: Context, theme: AppTheme): ContextWrapper {
        val night = when (theme) {
            AppTheme.DARK -> true
            AppTheme.LIGHT -> false
            AppTheme.SYSTEM_DEFAULT -> isSystemNightMode(context)
        }
        val configuration = Configuration(context.resources.configuration)
        // Clears the night bits, then sets the wanted ones. Example: 0x21 with night false becomes
        // 0x01 or 0x10, which is 0x11; the other uiMode bits stay as they were.
        configuration.uiMode = (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or
            (if (night) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO)
        val wrapper = ContextThemeWrapper(context, context.applicationInfo.theme)
        // Called before anything reads the wrapper's resources, as ContextThemeWrapper requires
        // for an override configuration.
        wrapper.applyOverrideConfiguration(configuration)
        return wrapper
    }

    @JvmStatic
    @ColorInt
    fun getThemeBackgroundColor(context: Context): Int {
        val value = TypedValue()
        // With resolveRefs true, a colour given as a reference resolves to the colour itself. When
        // the theme lacks the attribute, black or white is chosen by night mode.
        return if (context.theme.resolveAttribute(android.R.attr.colorBackground, value, true)) {
            value.data
        } else if (isNightModeEnabled(context)) {
            Color.BLACK
        } else {
            Color.WHITE
        }
    }

    /**
     * Tints the menu's icons and the toolbar's overflow icon with [colorRes].
     */
    @JvmStatic
    fun tintMenuItems(context: Context, toolbar: Toolbar?, menu: Menu?, @ColorRes colorRes: Int) {
        val color = ContextCompat.getColor(context, colorRes)
        // SRC_ATOP paints the colour only where the icon has pixels, keeping its shape and
        // transparency.
        val filter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        menu?.let {
            for (i in 0 until it.size()) {
                // mutate gives this icon its own drawable state, so other places that share the
                // same drawable aren't tinted too.
                it.getItem(i).icon?.mutate()?.colorFilter = filter
            }
        }
        toolbar?.overflowIcon?.mutate()?.colorFilter = filter
    }

    @JvmStatic
    fun setMediaStatusBarColor(activity: Activity?) {
        activity?.window?.let { setMediaStatusBarColor(it) }
    }

    @JvmStatic
    fun setMediaStatusBarColor(window: Window) {
        window.statusBarColor = Color.BLACK
    }

    @JvmStatic
    fun setDefaultStatusBarColor(activity: Activity?) {
        // The colour comes from the activity's own theme, so it matches the screen's background.
        activity?.window?.let { it.statusBarColor = getThemeBackgroundColor(activity) }
    }

    /**
     * Gives the status and navigation bars one colour, for a screen drawn on that colour.
     */
    @JvmStatic
    fun setActivityStatusBarAndNavigationBarColor(activity: Activity?, @ColorRes colorRes: Int) {
        activity?.window?.let {
            val color = ContextCompat.getColor(activity, colorRes)
            it.statusBarColor = color
            it.navigationBarColor = color
        }
    }

    @JvmStatic
    fun setMediaNavigationBarColor(activity: Activity?) {
        activity?.window?.let { setMediaNavigationBarColor(it) }
    }

    @JvmStatic
    fun setMediaNavigationBarColor(window: Window) {
        window.navigationBarColor = Color.BLACK
    }

    @JvmStatic
    fun setDefaultNavigationBarColor(activity: Activity?) {
        activity?.window?.let { themeSystemNavigationBars(it) }
    }

    @JvmStatic
    fun themeSystemNavigationBars(activity: Activity?) {
        activity?.window?.let { themeSystemNavigationBars(it) }
    }

    /**
     * Gives the navigation bar the theme's background colour.
     */
    @JvmStatic
    fun themeSystemNavigationBars(window: Window) {
        // Uses the window's context, so the colour follows the theme that window was created with.
        window.navigationBarColor = getThemeBackgroundColor(window.context)
    }

    /**
     * The user education screens sit on the media (black) background.
     */
    @JvmStatic
    fun themeUserEducationSystemNavigationBars(window: Window) {
        setMediaNavigationBarColor(window)
    }
}
