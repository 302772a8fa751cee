package com.amazon.avod.util.json;

/**
 * An enum whose constants stand on the wire under a name other than their constant name.
 */
public interface NamedEnum {
    String getValue();
}
