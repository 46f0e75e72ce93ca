/*
 * Static helpers that join strings by plain concatenation, start StringBuilder chains, and send a
 * joined warning through a log4j Logger.
 */
package app.query;

/**
 * Static helpers for building strings and logging.
 */
public class AppUtils {

    public static String concatFour(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static StringBuilder newBuilderString(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder newBuilderThree(String arg1, String arg2, String arg3) {
        return new StringBuilder().append(arg1).append(arg2).append(arg3);
    }

    /**
     * Both parts are joined before the call, so a null part shows up as the text null.
     */
    public static void logWarnLog4j(String messagePart1, String messagePart2, org.apache.log4j.Logger logger) {
        logger.warn(messagePart1 + messagePart2);
    }
}
