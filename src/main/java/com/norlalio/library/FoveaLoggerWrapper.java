/*
 * Implements IFoveaLogger by passing each message to Fovea.Log at DEBUG, WARN or ERROR, so Fovea's
 * filter decides what prints.
 */
package com.norlalio.library;

class FoveaLoggerWrapper implements IFoveaLogger {
    @Override
    public void debug(String message) {
        Fovea.Log(LogLevel.DEBUG, message);
    }

    @Override
    public void warning(String message) {
        Fovea.Log(LogLevel.WARN, message);
    }

    @Override
    public void error(String message) {
        Fovea.Log(LogLevel.ERROR, message);
    }
}
