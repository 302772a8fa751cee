package tv.twitch.android.core.fragments.hilt

import android.os.Bundle
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.viewmodel.CreationExtras
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import tv.twitch.android.app.core.ScreenNameResolver

/**
 * Base Hilt fragment. Adds the fragment's screen name, resolved by [ScreenNameResolver], to the
 * default arguments in the view model [CreationExtras].
 *
 * Subclasses will get this behavior automatically.
 */
@AndroidEntryPoint
open class TwitchHiltFragment : Hilt_TwitchHiltFragment() {
    @Inject
    lateinit var screenNameResolver: ScreenNameResolver
    override val defaultViewModelCreationExtras: CreationExtras
        get() {
            val base = super.defaultViewModelCreationExtras
            // A null bundle means the fragment has no default arguments, so no screen name is
            // added. The bundle is changed in place and the same extras are returned.
            val args = base[DEFAULT_ARGS_KEY] as Bundle?
            args?.putString("screenName", screenNameResolver.resolveFragmentScreenName(this))
            return base
        }
}
