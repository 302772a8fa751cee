package com.norlalio.library;

/**
 * Severity of a line passed to {@link Fovea#Log}.
 */
enum LogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
    FATAL
}
