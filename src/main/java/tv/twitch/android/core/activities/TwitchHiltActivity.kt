/*
 * Same MVP activity base as the dagger version, but it makes no injection call itself. The decor
 * view's insets are tracked from onCreate until onDestroy.
 */
package tv.twitch.android.core.activities

import android.os.Bundle
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

open class TwitchHiltActivity : BaseRxMVPActivity(), HasAndroidInjector {

    @Inject
    lateinit var supportFragmentInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var windowInsetsHolder: WindowInsetsHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // windowInsetsHolder is lateinit, so it must already be injected at this point or this
        // access throws.
        windowInsetsHolder.setRootView(window.decorView)
    }

    override fun androidInjector(): AndroidInjector<Any> = supportFragmentInjector

    override fun onDestroy() {
        windowInsetsHolder.clearRootView()
        super.onDestroy()
    }
}
