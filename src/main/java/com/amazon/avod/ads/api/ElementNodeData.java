/*
 * A changeable element of an ad document tree. The getters hand out the live attribute and child
 * lists, so a parser builds the tree by adding to those lists and by setting the text node.
 */
package com.amazon.avod.ads.api;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * An element of a parsed ad document, filled in as the parser reads it.
 */
public class ElementNodeData implements ElementNode {
    private final String mName;
    /**
     * getAttributes returns this list itself, not a copy, so entries added by a caller become part
     * of this element.
     */
    private final List<AttributeData> mAttributes = new ArrayList<>();
    private final List<ElementNodeData> mChildren = new ArrayList<>();
    /**
     * Stays null until setTextNode is called, and for elements that have no text.
     */
    private TextNodeData mTextNode;

    public ElementNodeData(@Nonnull final String name) {
        mName = Preconditions.checkNotNull(name, "name");
    }

    @Nonnull
    @Override
    public String getName() {
        return mName;
    }

    @Nonnull
    @Override
    public List<AttributeData> getAttributes() {
        return mAttributes;
    }

    @Nonnull
    @Override
    public List<ElementNodeData> getChildren() {
        // Narrows the interface's return type to ElementNodeData, so code holding this class can
        // reach setTextNode on the children.
        return mChildren;
    }

    @Nullable
    @Override
    public TextNodeData getTextNode() {
        return mTextNode;
    }

    public void setTextNode(@Nullable final TextNodeData textNode) {
        mTextNode = textNode;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("name", mName).add("attributes", mAttributes)
                .add("text", mTextNode).add("children", mChildren).toString();
    }
}
