package com.amazon.atvplaybackdevice.types;

/**
 * How the playback resources service is told the content will be consumed.
 */
public enum ConsumptionType {
    Streaming,
    Download
}
