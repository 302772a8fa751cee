package com.norlalio.library;

/**
 * Receives library log messages by severity; implementations choose where each goes.
 */
interface IFoveaLogger {
    /**
     * This method  to handle all error related logs.
     *
     * @param errorLog - log message.
     */
    void error(String errorLog);

    /**
     * This method  to handle all warning related logs.
     *
     * @param warningLog - log message.
     */
    void warning(String warningLog);

    /**
     * This method  to handle all debug related logs.
     *
     * @param debugLog - Debug message.
     */
    void debug(String debugLog);

}
