/*
 * Checks LogLevel.fromValue: a listed value, 24, maps to its level, and an unlisted one, 5, falls
 * back to AV_LOG_TRACE.
 */
package com.arthenica.mobileffmpeg;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LogLevelTest {
    @Test
    public void fromValueMapsListedValuesAndUnlistedToTrace() {
        assertEquals(LogLevel.AV_LOG_WARNING, LogLevel.fromValue(24));
        assertEquals(LogLevel.AV_LOG_TRACE, LogLevel.fromValue(5));
    }
}
