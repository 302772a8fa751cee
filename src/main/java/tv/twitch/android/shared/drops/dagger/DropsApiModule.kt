package tv.twitch.android.shared.drops.dagger

import dagger.Binds
import dagger.Module
import tv.twitch.android.shared.drops.network.DropsFetcherImpl
import tv.twitch.android.shared.drops.network.DropsInventoryApiImpl
import tv.twitch.android.shared.drops.network.DropsMutatorImpl
import tv.twitch.android.shared.drops.network.inventory.DropsInventoryProvider
import tv.twitch.android.shared.drops.network.inventory.DropsInventoryRepository
import tv.twitch.android.shared.drops.pub.api.DropsFetcher
import tv.twitch.android.shared.drops.pub.api.DropsInventoryApi
import tv.twitch.android.shared.drops.pub.api.DropsMutator

/**
 * The drops APIs: the inventory (its GraphQL calls behind the repository, which adds the claims
 * pushed to the user), the eligibility fetcher and the claim mutator.
 */
@Module
interface DropsApiModule {
    @Binds
    fun bindDropsInventoryApi(dropsInventoryApiImpl: DropsInventoryApiImpl): DropsInventoryApi

    @Binds
    fun bindDropsInventoryProvider(dropsInventoryRepository: DropsInventoryRepository): DropsInventoryProvider

    @Binds
    fun bindDropsFetcher(dropsFetcherImpl: DropsFetcherImpl): DropsFetcher

    @Binds
    fun bindDropsMutator(dropsMutatorImpl: DropsMutatorImpl): DropsMutator
}
