package com.amazon.avod.content;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The content session factory the media system hands out: it stands for the factories of each kind
 * of session under one type.
 */
@Singleton
public class CompositeContentSessionFactory implements ContentSessionFactory {
    @Inject
    public CompositeContentSessionFactory() {
    }
}
