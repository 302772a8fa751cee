/*
 * Holds the type string and integer version shared by every concrete action target. Its Parser
 * hands JSON to PolymorphicJsonParser together with a type-to-parser mapping function from
 * ParserConstants. Subclasses build through an abstract Builder whose fields this constructor
 * copies.
 */
package com.amazon.avod.xray;

import com.amazon.avod.util.json.PolymorphicJsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;
import javax.annotation.concurrent.ThreadSafe;

/**
 * The base class of Action targets.
 */
public abstract class XRayActionTargetBase {
    /**
     * The type of target the action applies to.
     */
    @Nonnull
    public final String type;
    /**
     * The version of the target within the attached Action.
     */
    public final int version;

    /**
     * Throws NullPointerException when the builder's type is null; version has no such check and
     * is 0 when never set.
     */
    protected XRayActionTargetBase(@Nonnull Builder builder) {
        type = Preconditions.checkNotNull(builder.type, "Unexpected null field: type");
        version = builder.version;
    }

    /**
     * Compares only type and version behind a base-class instanceof test, so fields added by
     * subclasses take no part unless a subclass overrides this.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof XRayActionTargetBase)) {
            return false;
        }
        final XRayActionTargetBase that = (XRayActionTargetBase) obj;
        return Objects.equal(this.type, that.type) &&
            Objects.equal(this.version, that.version);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(type, version);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("type", type).add("version", version).toString();
    }

    /**
     * Dispatches parsing to the concrete target parser chosen by the target's type.
     */
    @ThreadSafe
    public static class Parser extends PolymorphicJsonParser<XRayActionTargetBase> {
        public Parser(@Nonnull final ObjectMapper objectMapper) {
            super(objectMapper, ParserConstants.XRAYACTIONTARGETBASE_TYPE_PARSER_MAP_FUNCTION);
        }
    }

    /**
     * NotThreadSafe class.
     */
    @NotThreadSafe
    public abstract static class Builder {
        public String type;
        public int version;
    }
}
