package com.amazon.avod.ads.api;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * An element of a parsed ad document: its name, attributes, child elements and text.
 */
public interface ElementNode {
    @Nonnull
    String getName();

    @Nonnull
    List<AttributeData> getAttributes();

    @Nonnull
    List<? extends ElementNode> getChildren();

    /**
     * @return the element's text, where it holds text and no child element.
     */
    @Nullable
    TextNodeData getTextNode();
}
