/*
 * Turns a JSON string into a constant of one enum class. Both parse methods first read the value
 * with the shared string parser, which rejects any non-string. They then share one lookup that
 * compares the text with each constant's wire name: getValue for a NamedEnum constant, name() for
 * any other.
 */
package com.amazon.avod.util.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.base.Preconditions;

import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * Reads an enum constant from a JSON string: by its {@link NamedEnum} name where it has one, else by its constant name.
 */
public final class EnumParser<T extends Enum<T>> implements JacksonJsonParser<T> {
    private final Class<T> mEnumClass;

    private EnumParser(@Nonnull final Class<T> enumClass) {
        mEnumClass = Preconditions.checkNotNull(enumClass, "enumClass");
    }

    @Nonnull
    public static <T extends Enum<T>> EnumParser<T> newParser(@Nonnull final Class<T> enumClass) {
        return new EnumParser<>(enumClass);
    }

    @Nonnull
    @Override
    public T parse(@Nonnull final JsonNode node) throws JsonContractException {
        return forName(SimpleParsers.StringParser.INSTANCE.parse(node));
    }

    @Nonnull
    @Override
    public T parse(@Nonnull final JsonParser parser) throws IOException, JsonContractException {
        return forName(SimpleParsers.StringParser.INSTANCE.parse(parser));
    }

    @Nonnull
    private T forName(@Nonnull final String name) throws JsonContractException {
        // The constants are scanned in declaration order on every call, so if two constants share
        // a wire name, the earlier one is returned.
        for (final T constant : mEnumClass.getEnumConstants()) {
            final String constantName = constant instanceof NamedEnum
                    ? ((NamedEnum) constant).getValue() : constant.name();
            if (constantName.equals(name)) {
                return constant;
            }
        }
        // Matching is exact and case-sensitive, so "asc" finds no constant named ASC. Unmatched
        // text fails here instead of giving null.
        throw new JsonContractException(String.format("%s is no value of %s", name, mEnumClass.getSimpleName()));
    }
}
