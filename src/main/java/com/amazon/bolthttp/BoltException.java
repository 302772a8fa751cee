package com.amazon.bolthttp;

import javax.annotation.Nonnull;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * A request's failure, with the part of the client it failed in; the cause is the failure itself.
 */
public class BoltException extends Exception {
    /**
     * The part of the client a request failed in.
     */
    public enum Component {
        REQUEST_BUILDER,
        NETWORK,
        RESPONSE_HANDLER
    }

    private final Component mComponent;

    public BoltException(@Nonnull final Component component, @Nonnull final Exception cause) {
        super(String.format("%s failed: %s", component, cause), cause);
        mComponent = checkNotNull(component, "component");
    }

    @Nonnull
    public Component getComponent() {
        return mComponent;
    }
}
