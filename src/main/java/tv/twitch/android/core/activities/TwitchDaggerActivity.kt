/*
 * Activity base that injects itself through dagger.android and serves as the injector for its
 * fragments. For its lifetime, it hands the window's decor view to the injected
 * WindowInsetsHolder.
 */
package tv.twitch.android.core.activities

import android.os.Bundle
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

/**
 * This adapter adapts the pure mvp interface to interface with dagger.
 */
open class TwitchDaggerActivity : BaseRxMVPActivity(), HasAndroidInjector {

    @Inject
    lateinit var supportFragmentInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var windowInsetsHolder: WindowInsetsHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before super.onCreate, because fragments restored there may ask
        // androidInjector for the injector, and setRootView below needs windowInsetsHolder.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        windowInsetsHolder.setRootView(window.decorView)
    }

    override fun androidInjector(): AndroidInjector<Any> = supportFragmentInjector

    override fun onDestroy() {
        windowInsetsHolder.clearRootView()
        super.onDestroy()
    }
}
