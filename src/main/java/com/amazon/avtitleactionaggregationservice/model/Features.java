package com.amazon.avtitleactionaggregationservice.model;

/**
 * The optional features a title actions request asks for.
 */
public final class Features {
}
