/*
 * Holds the inputs of a title-actions data request as an immutable, abstract base. A concrete
 * subclass fills the public fields of a Builder subclass and passes it to the protected
 * constructor, which copies each field once. Three fields are required and the other eleven are
 * wrapped in Guava Optional, so callers test for presence instead of null. equals, hashCode and
 * toString all cover the same fourteen fields. The nested Parser turns JSON into
 * TitleActionsDataRequest instances, which, since the class is abstract, are always of some
 * subclass.
 */
package com.amazon.avtitleactionaggregationservice.model;

import com.amazon.avod.util.json.PolymorphicJsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;
import javax.annotation.concurrent.ThreadSafe;

public abstract class TitleActionsDataRequest {

    /**
     * Only identifiers, deviceId and deviceTypeId are plain types; every other field is an
     * Optional that is itself never null, only present or absent.
     */
    public final Optional<String> homeTerritory;
    public final Optional<ImmutableMap<String, String>> weblabOverrides;
    public final ImmutableList<String> identifiers;
    public final Optional<ImmutableList<String>> preferredLocaleList;
    public final Optional<Features> features;
    public final Optional<ImmutableList<DebugMode>> enabledDebugModes;
    public final String deviceId;
    public final Optional<String> currentTerritory;
    public final Optional<String> marketplaceId;
    public final Optional<String> identityContext;
    public final String deviceTypeId;
    public final Optional<String> geoToken;
    public final Optional<String> ipAddress;
    public final Optional<String> customerId;

    /**
     * Runs once per instance from a subclass constructor. Builder fields left null become
     * Optional.absent(). A null in identifiers, deviceId or deviceTypeId throws
     * NullPointerException naming that field, so a request missing a required value is never
     * created. References are assigned as given; no copy step happens here.
     */
    protected TitleActionsDataRequest(Builder builder) {
        this.homeTerritory = Optional.fromNullable(builder.homeTerritory);
        this.weblabOverrides = Optional.fromNullable(builder.weblabOverrides);
        this.identifiers = Preconditions.checkNotNull(builder.identifiers, "Unexpected null field: identifiers");
        this.preferredLocaleList = Optional.fromNullable(builder.preferredLocaleList);
        this.features = Optional.fromNullable(builder.features);
        this.enabledDebugModes = Optional.fromNullable(builder.enabledDebugModes);
        this.deviceId = Preconditions.checkNotNull(builder.deviceId, "Unexpected null field: deviceId");
        this.currentTerritory = Optional.fromNullable(builder.currentTerritory);
        this.marketplaceId = Optional.fromNullable(builder.marketplaceId);
        this.identityContext = Optional.fromNullable(builder.identityContext);
        this.deviceTypeId = Preconditions.checkNotNull(builder.deviceTypeId, "Unexpected null field: deviceTypeId");
        this.geoToken = Optional.fromNullable(builder.geoToken);
        this.ipAddress = Optional.fromNullable(builder.ipAddress);
        this.customerId = Optional.fromNullable(builder.customerId);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // The check is against this abstract type, not getClass(), so instances of two different
        // subclasses are equal when all fourteen fields match. Fields declared only in a subclass
        // play no part here.
        if (!(other instanceof TitleActionsDataRequest)) {
            return false;
        }
        TitleActionsDataRequest request = (TitleActionsDataRequest) other;
        // Optionals compare by content: an absent field equals only another absent field. The
        // lists compare element by element in order, and the map compares by its entries.
        return Objects.equal(homeTerritory, request.homeTerritory)
                && Objects.equal(weblabOverrides, request.weblabOverrides)
                && Objects.equal(identifiers, request.identifiers)
                && Objects.equal(preferredLocaleList, request.preferredLocaleList)
                && Objects.equal(features, request.features)
                && Objects.equal(enabledDebugModes, request.enabledDebugModes)
                && Objects.equal(deviceId, request.deviceId)
                && Objects.equal(currentTerritory, request.currentTerritory)
                && Objects.equal(marketplaceId, request.marketplaceId)
                && Objects.equal(identityContext, request.identityContext)
                && Objects.equal(deviceTypeId, request.deviceTypeId)
                && Objects.equal(geoToken, request.geoToken)
                && Objects.equal(ipAddress, request.ipAddress)
                && Objects.equal(customerId, request.customerId);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal requests always produce the
        // same hash.
        return Objects.hashCode(homeTerritory, weblabOverrides, identifiers, preferredLocaleList, features,
                enabledDebugModes, deviceId, currentTerritory, marketplaceId, identityContext, deviceTypeId, geoToken,
                ipAddress, customerId);
    }

    @Override
    public String toString() {
        // Prints the Optional wrappers as they stand, for example Optional.absent() rather than
        // null, which shows whether a value was supplied.
        return MoreObjects.toStringHelper(this)
                .add("homeTerritory", homeTerritory)
                .add("weblabOverrides", weblabOverrides)
                .add("identifiers", identifiers)
                .add("preferredLocaleList", preferredLocaleList)
                .add("features", features)
                .add("enabledDebugModes", enabledDebugModes)
                .add("deviceId", deviceId)
                .add("currentTerritory", currentTerritory)
                .add("marketplaceId", marketplaceId)
                .add("identityContext", identityContext)
                .add("deviceTypeId", deviceTypeId)
                .add("geoToken", geoToken)
                .add("ipAddress", ipAddress)
                .add("customerId", customerId)
                .toString();
    }

    /**
     * All parsing behaviour comes from PolymorphicJsonParser and the type-to-parser map function
     * supplied by ParserConstants. This subclass only binds the two together for
     * TitleActionsDataRequest.
     */
    @ThreadSafe
    public static class Parser extends PolymorphicJsonParser<TitleActionsDataRequest> {
        public Parser(@Nonnull final ObjectMapper objectMapper) {
            super(objectMapper, ParserConstants.TITLEACTIONSDATAREQUEST_TYPE_PARSER_MAP_FUNCTION);
        }
    }

    /**
     * There is no build method here, so a subclass supplies the construction step and passes
     * itself to the protected constructor. The constructor reads the public fields once, so
     * assigning a field afterwards does not change a request that was already built.
     */
    @NotThreadSafe
    public abstract static class Builder {
        public String currentTerritory;
        public String customerId;
        public String deviceId;
        public String deviceTypeId;
        public ImmutableList<DebugMode> enabledDebugModes;
        public Features features;
        public String geoToken;
        public String homeTerritory;
        public ImmutableList<String> identifiers;
        public String identityContext;
        public String ipAddress;
        public String marketplaceId;
        public ImmutableList<String> preferredLocaleList;
        public ImmutableMap<String, String> weblabOverrides;
    }
}
