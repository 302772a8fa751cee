package tv.twitch.android.app.consumer

import android.app.Application
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import tv.twitch.android.app.consumer.dagger.DaggerAppComponent
import tv.twitch.android.app.core.ApplicationContext

/**
 * The application: builds the root component and hands its injector to the activities, services
 * and receivers that dagger-android injects.
 */
class ConsumerApplication : Application(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun onCreate() {
        super.onCreate()
        ApplicationContext.instance.context = this
        DaggerAppComponent.factory().create(this).inject(this)
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector
}
