package com.amazon.video.sdk

import java.util.concurrent.Callable

internal class PlayerLoaderState : (PlayerSdkConfig) -> Callable<PlayerSdk> {
    /**
     * The first invoke swaps this to the initialized state, so every later call reuses that single
     * PlayerSdk instance.
     */
    var stateFunction: (PlayerSdkConfig) -> Callable<PlayerSdk> = preInitialize()

    @Synchronized
    override fun invoke(config: PlayerSdkConfig): Callable<PlayerSdk> =
        stateFunction.invoke(config)

    /**
     * Transitions to the initialized state and returns function to initialize the playerSdk;
     */
    private fun preInitialize(): (PlayerSdkConfig) -> Callable<PlayerSdk> = { config ->
        PlayerSdkImpl(config).also { playerSdk ->
            stateFunction = initialized(playerSdk)
        }.let { playerSdk ->
            Callable {
                // The state has already switched before this runs, so if initialize() throws,
                // later calls still return this same instance.
                playerSdk.initialize()
            }
        }
    }

    /**
     * Transitions to the post initialized state and returns function to return the initialized
     * playerSdk;
     */
    private fun initialized(sdk: PlayerSdk): (PlayerSdkConfig) -> Callable<PlayerSdk> = { config ->
        Callable {
            // Compared with equals, so an equal but distinct config object passes. Any other
            // config fails only that call's future.
            if (config != sdk.sdkConfig) {
                throw RuntimeException("Updating PlayerSdkConfig is not allowed.")
            }
            sdk
        }
    }
}
