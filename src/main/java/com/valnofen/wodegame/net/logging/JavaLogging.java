/*
 * Sends a tagged message to java.util.logging; LogPrinter falls back to it when the builder has no
 * LogOutput.
 */
package com.valnofen.wodegame.net.logging;

import android.util.Log;

import java.util.logging.Level;
import java.util.logging.Logger;

public class JavaLogging {


    /**
     * Throws on every call, so the class is only used through its static method.
     */
    protected JavaLogging() {
        throw new UnsupportedOperationException();
    }

    /**
     * Used to handle information, just like {@link Logger#log(Level, String)}.
     *
     * @param type type for log
     * @param tag  tags
     * @param msg  message
     */
    static void log(int type, String tag, String msg) {
        Logger logger = Logger.getLogger(tag);
        switch (type) {

            case Log.INFO:
                logger.log(Level.INFO, msg);
                break;
            // Every priority except Log.INFO, such as Log.DEBUG or Log.ERROR, is logged as
            // WARNING.
            default:
                logger.log(Level.WARNING, msg);
                break;
        }
    }
}
