package com.amazon.avod.config;

import amazon.android.config.ConfigBase;
import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;

import android.webkit.URLUtil;

import com.amazon.avod.core.Framework;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * <p>
 * Holds response buffering configs used for debug features.
 * </p>
 */
public class ServiceDebugConfig extends ConfigBase {
    private static final String NAMESPACE = "ServiceDebugConfig";

    /**
     * Indicates which AppAPIs the user will be able to override. Empty until
     * {@link #initialize(Set)} is called with the service list.
     */
    private Set<String> mSupportedDebugAPIs = ImmutableSet.of();

    /**
     * The configuration value for the power user option, setting a fixed override for a service call.
     */
    private ImmutableMap<String, ConfigurationValue<String>> mServerApiSpecificOverrides = ImmutableMap.of();

    /**
     * The configuration value for persisting to the disk any server responses.
     */
     private final ConfigurationValue<Boolean> mShouldWriteServerResponseToDisk;

    /**
     * The configuration value for the power user option of applying overrides to the
     * destination of service calls.
     */
    private final ConfigurationValue<Boolean> mShouldUseServerApiSpecificOverride;

    /**
     * A user set option for saving a copy of the server's responses.
     */
    private final ConfigurationValue<Boolean> mShouldWriteServerResponseToDiskUser;

    /**
     * The user set configuration value for applying overrides to the service call
     * destination.
     */
    private final ConfigurationValue<Boolean> mShouldUseServerApiSpecificOverrideUser;

    /**
     * Private so that the only instance is the one in SingletonHolder.
     */
    private ServiceDebugConfig() {
        super(NAMESPACE);

        mShouldWriteServerResponseToDisk = newBooleanConfigValue("shouldWriteServerResponseToDisk", false, ConfigType.SERVER);
        mShouldUseServerApiSpecificOverride = newBooleanConfigValue("shouldUseServerApiSpecificOverride", false, ConfigType.SERVER);

        mShouldWriteServerResponseToDiskUser = newBooleanConfigValue("shouldWriteServerResponseToDiskUser", false, ConfigType.INTERNAL);
        mShouldUseServerApiSpecificOverrideUser = newBooleanConfigValue("shouldUseServerApiSpecificOverride", false, ConfigType.INTERNAL);
    }

    public static ServiceDebugConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void initialize(@Nonnull final Set<String> supportedDebugAPIs) {
        // The given set is stored as-is. Calling this again replaces every per-API override value.
        mSupportedDebugAPIs = Preconditions.checkNotNull(supportedDebugAPIs, "supportedDebugAPIs");

        final ImmutableMap.Builder<String, ConfigurationValue<String>> serverApiSpecificOverridesBuilder = ImmutableMap.builder();

        for(final String debugAPI : mSupportedDebugAPIs) {
            // The key is the API id plus "_Override", e.g. "Foo_Override". The empty default means
            // no override.
            final ConfigurationValue<String> serverApiSpecificOverride = newStringConfigValue(debugAPI + "_Override", "", ConfigType.INTERNAL);
            serverApiSpecificOverridesBuilder.put(debugAPI, serverApiSpecificOverride);
        }

        mServerApiSpecificOverrides = serverApiSpecificOverridesBuilder.build();
    }

    /**
     * Gives the list of AppAPIs which the user will be able to override.
     */
    @Nonnull
    public Set<String> getSupportedDebugAPIs( ) {
        return mSupportedDebugAPIs;
    }

    public boolean shouldWriteServerResponseToDisk() {
        // Either the server flag or the user's choice turns on writing responses to disk.
        return mShouldWriteServerResponseToDisk.getValue() ||  mShouldWriteServerResponseToDiskUser.getValue();
    }

    public boolean shouldUseServerApiSpecificOverride() {
        // Overrides apply only in builds with debug configuration enabled, whatever either flag
        // says.
        return Framework.isDebugConfigurationEnabled() && (mShouldUseServerApiSpecificOverride.getValue()
                ||  mShouldUseServerApiSpecificOverrideUser.getValue());
    }

    /**
     * Returns the url the user specified override for the given API.
     * @param debugAPI The ID for the API whose override is being fetched.
     * @return The value of the API override set by the user.
     */
    public Optional<String> getServerApiSpecificOverride(@Nonnull final String debugAPI) {

        if (!Framework.isDebugConfigurationEnabled()) {
            return Optional.absent();
        }

        // Unknown APIs, and every API before initialize runs, yield no override.
        if(!mServerApiSpecificOverrides.containsKey(debugAPI)) {
            return Optional.absent();
        }

        final ConfigurationValue<String> override = mServerApiSpecificOverrides.get(debugAPI);
        final String value = override.getValue();

        // Only http or https URLs count. The empty default is rejected, so nothing applies until a
        // network URL is set.
        if (!URLUtil.isNetworkUrl(value)) {
            return Optional.absent();
        }

        return Optional.of(value);
    }

    public void setShouldWriteServerResponseToDisk(final boolean shouldWrite) {
        mShouldWriteServerResponseToDiskUser.updateValue(shouldWrite);
    }

    public void setUseServerApiSpecificOverride(final boolean shouldUse) {
        mShouldUseServerApiSpecificOverrideUser.updateValue(shouldUse);
    }

    /**
     * Sets the url the user will use as an override for the given API.
     * @param debugAPI The ID of the API the override is being set for.
     * @param urlOverride The URL to use as an override for the API call.
     */
    public void setServerApiSpecificOverride(@Nonnull final String debugAPI, @Nullable final String urlOverride) {

        // Setting an override for an API not passed to initialize is silently ignored.
        if (!mServerApiSpecificOverrides.containsKey(debugAPI)) {
            return;
        }

        // null is accepted to clear the override. Strings that are not network URLs leave the
        // current value unchanged.
        if( null == urlOverride || URLUtil.isNetworkUrl(urlOverride)) {
            mServerApiSpecificOverrides.get(debugAPI).updateValue(urlOverride);
        }
    }

    private static final class SingletonHolder {
        public static final ServiceDebugConfig INSTANCE = new ServiceDebugConfig();
    }
}
