package app.util;

import java.util.logging.Logger;

/**
 * Reports the library's warnings through the "app" logger of java.util.logging.
 */
public final class Log {

    private static final Logger LOGGER = Logger.getLogger("app");

    private Log() {
    }

    public static void warn(String message) {
        LOGGER.warning(message);
    }
}
