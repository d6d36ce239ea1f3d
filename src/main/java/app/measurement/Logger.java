package app.measurement;

import android.util.Log;

/**
 * Measurement logging; error holds the error-level channel, which writes to logcat with tag "FA".
 */
public final class Logger {
    public final Channel error = new Channel();

    /** Writes "message: a, b, c" at error level, leaving out null arguments. */
    public static final class Channel {
        public void log(String message) {
            write(message, null, null, null);
        }

        public void logArg(Object arg, String message) {
            write(message, arg, null, null);
        }

        public void logArgs(Object first, Object second, String message) {
            write(message, first, second, null);
        }

        public void logFormat(String message, Object first, Object second, Object third) {
            write(message, first, second, third);
        }

        /**
         * Null arguments are skipped, so a call with none prints the message alone.
         */
        private static void write(String message, Object... args) {
            StringBuilder line = new StringBuilder(message);
            // The first printed argument follows a colon, later ones a comma: (a, null, c) gives
            // "m: a, c".
            String separator = ": ";
            for (Object arg : args) {
                if (arg != null) {
                    line.append(separator).append(arg);
                    separator = ", ";
                }
            }
            Log.e("FA", line.toString());
        }
    }
}
