package com.amazon.avod.purchase;

import com.amazon.avod.annotate.OnlyForTesting;
import com.amazon.avod.util.InitializationLatch;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

/**
 * Singleton proxy container class to hold an {@see AssociateTagProvider} to be globally availabe.
 */
public class AssociateTagProviderProxy {
    /**
     * Initialization latch used to synchronize initialization of the singleton instance
     */
    private final InitializationLatch mInitializationLatch = new InitializationLatch(this);

    /**
     * Singleton holder
     */
    private static class SingletonHolder {
        /**
         * This field is non-final so that resetInstance can replace it. It is volatile so that a
         * replacement is seen by other threads calling getInstance.
         */
        private static volatile AssociateTagProviderProxy INSTANCE = new AssociateTagProviderProxy();
    }

    /**
     * Atp initially is null and will be updated to a proper instance once {@link #initialize} is called.
     */
    private AssociateTagProvider mAssociateTagProvider;

    /**
     * Returns singleton instance
     * @return singleton instance
     */
    public static AssociateTagProviderProxy getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Resets the state of {@see AssociateTagProviderProxy} singleton. This should be used for
     * testing purposes only.
     */
    @OnlyForTesting
    public static void resetInstance() {
        // The new proxy comes with a fresh latch and no provider. Callers still holding the old
        // instance keep using the old one.
        SingletonHolder.INSTANCE = new AssociateTagProviderProxy();
    }

    /**
     * Initializes the singleton instance to a specific instance of {@see AssociateTagProvider}.
     * Sets the {@see AssociateTagProvider} as a global singleton
     * @param associateTagProvider instance that is used to request AT instances
     */
    public void initialize(@Nonnull final AssociateTagProvider associateTagProvider) {
        // The latch is started before the provider is stored and completed after it. Waiters in
        // getAssociateTag therefore never read a null provider. If checkNotNull throws, complete()
        // is never reached.
        mInitializationLatch.start(5, TimeUnit.SECONDS);
        mAssociateTagProvider = Preconditions.checkNotNull(associateTagProvider, "associateTagProvider");
        mInitializationLatch.complete();
    }

    /**
     * Asks for an Associate Tag to its provider. This method will block until the proxy is initialized.
     *
     * @see com.amazon.avod.util.InitializationLatch
     *
     * @param requester client that requests an Associate Tag
     * @return an associate tag
     */
    @Nonnull
    public Optional<String> getAssociateTag(@Nonnull final AssociateTagRequester requester) {
        Preconditions.checkNotNull(requester, "requester");
        // This will block until initialized, and returns immediately afterwards.
        mInitializationLatch.waitOnInitializationUninterruptibly();
        // This line is only reached after the latch has completed, so mAssociateTagProvider is set
        // by then.
        return mAssociateTagProvider.getAssociateTag(requester);
    }
}
