/*
 * Base of X-Ray actions, holding only the type name that every concrete action carries. A subclass
 * builder fills in type, and the constructor rejects null. Equality and hashing at this level use
 * type alone, so two actions with the same type compare equal here whatever their subclass.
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
 * An X-Ray action; its type names the concrete action.
 */
public abstract class XRayBaseAction {
    @Nonnull
    public final String type;

    protected XRayBaseAction(@Nonnull Builder builder) {
        // Throws NullPointerException when the builder left type unset, so every constructed
        // action has a type.
        type = Preconditions.checkNotNull(builder.type, "Unexpected null field: type");
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof XRayBaseAction)) {
            return false;
        }
        return Objects.equal(this.type, ((XRayBaseAction) obj).type);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(type);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("type", type).toString();
    }

    /**
     * Dispatches parsing to the concrete action parser chosen by the action's type.
     */
    @ThreadSafe
    public static class Parser extends PolymorphicJsonParser<XRayBaseAction> {
        public Parser(@Nonnull final ObjectMapper objectMapper) {
            // The shared type table function supplies no entries, so every action is rejected as
            // an unknown type. Only a missing or non-string type gives a different error.
            super(objectMapper, ParserConstants.XRAYBASEACTION_TYPE_PARSER_MAP_FUNCTION);
        }
    }

    /**
     * The field is public and unsynchronised: fill a builder and pass it to a constructor on one
     * thread.
     */
    @NotThreadSafe
    public abstract static class Builder {
        public String type;
    }
}
