package tv.twitch.android.app.consumer

import android.app.Application
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Inject
import tv.twitch.android.app.consumer.dagger.AppComponent
import tv.twitch.android.app.consumer.dagger.DaggerAppComponent
import tv.twitch.android.app.core.ApplicationContext

/**
 * The application: builds the root component and hands its injector to the activities, services
 * and receivers that dagger-android injects, and the component itself to Hilt's EntryPoints.
 */
class ConsumerApplication : Application(), HasAndroidInjector, GeneratedComponentManager<AppComponent> {

    private lateinit var component: AppComponent

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun onCreate() {
        super.onCreate()
        ApplicationContext.instance.context = this
        component = DaggerAppComponent.factory().create(this) as AppComponent
        component.inject(this)
    }

    override fun generatedComponent(): AppComponent = component

    override fun androidInjector(): AndroidInjector<Any> = androidInjector
}
