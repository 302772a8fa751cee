package com.amazon.avod.qos.reporter;

/**
 * How a diagnostic event stands in time: a discrete one marks a single moment.
 */
public enum AloysiusDiagnosticsState {
    Discrete
}
