package tv.twitch.android.app.consumer.dagger

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.feature.category.routers.CategoryRouterImpl
import tv.twitch.android.feature.drops.router.InventoryRouterImpl
import tv.twitch.android.routing.routers.CategoryRouter
import tv.twitch.android.routing.routers.InventoryRouter
import tv.twitch.android.shared.benchmark.BenchmarkActivity
import tv.twitch.android.shared.benchmark.BenchmarkActivityModule
import tv.twitch.android.shared.broadcast.dagger.BroadcastingDatabaseModule

/**
 * The debug and developer screens' bindings at the root: the benchmark activity's injector (the
 * manifest's activity, started by its intent action), and the broadcasting database whose ingest
 * test results the creator debug dialog clears.
 */
@Module(includes = [BroadcastingDatabaseModule::class])
abstract class DebugScreensBindingModule {
    @ContributesAndroidInjector(
        modules = [
            BenchmarkActivityModule::class,
            BenchmarkRoutersModule::class,
            ActivityModule::class,
            ActivityTypeCastModule::class,
            ActivityBindingsModule::class,
            ActivityRoutersModule::class,
        ]
    )
    abstract fun contributeBenchmarkActivity(): BenchmarkActivity

    /** The inventory that the benchmark's intent action opens, in the benchmark activity. */
    @Module
    abstract class BenchmarkRoutersModule {
        @Binds
        abstract fun bindInventoryRouter(impl: InventoryRouterImpl): InventoryRouter

        @Binds
        abstract fun bindCategoryRouter(impl: CategoryRouterImpl): CategoryRouter
    }
}
