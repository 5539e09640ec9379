package com.mimeren.browser.core;

import com.mimeren.browser.annotation.AddonSDKPublic;

/**
 * Describes a JavaScript console message.
 */
@AddonSDKPublic
public class ConsoleMessage {

    /**
     * Records message, sourceId and lineNumber only; the four-argument form takes the same fields
     * plus a level.
     */
    public ConsoleMessage(String message, String sourceId, int lineNumber) {
        throw new RuntimeException("stub");
    }

    public ConsoleMessage(String message, String sourceId, int lineNumber, ConsoleMessage$MessageLevel level) {
        throw new RuntimeException("stub");
    }

    /** Gets the line number */
    public int lineNumber() {
        // The line number is a plain int, so it cannot be null when no line is known.
        throw new RuntimeException("stub");
    }

    /** Gets the message */
    public String message() {
        throw new RuntimeException("stub");
    }

    /** Gets the message level */
    public ConsoleMessage$MessageLevel messageLevel() {
        throw new RuntimeException("stub");
    }

    /** Gets the source ID */
    public String sourceId() {
        throw new RuntimeException("stub");
    }
}
