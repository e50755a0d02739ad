/*
 * Null and equality helpers that throw NullPointerException with a shortened stack trace. Each
 * throwing path creates the exception and passes it to wrapException, which calls trimStackTrace
 * with this class's name and returns it. The caller then throws it. As a result, the trace starts
 * at the code that called these helpers, not inside this class.
 */
package unnamed;

import java.util.Arrays;

public abstract class Preconditions {
    public static boolean areEqual(Object first, Object second) {
        // Two nulls count as equal. Otherwise first.equals decides, so a null first with a
        // non-null second gives false.
        return first == null ? second == null : first.equals(second);
    }

    public static void checkNotNull(Object object) {
        if (object == null) {
            throwNullPointer();
        }
    }

    public static void requireNonNull(Object object, String parameterName) {
        if (object == null) {
            throw (NullPointerException) wrapException(new NullPointerException(parameterName + " must not be null"));
        }
    }

    public static void requireNonNullParameter(Object object, String parameterName) {
        if (object == null) {
            throwParameterNullException(parameterName);
        }
    }

    public static int compareInts(int val1, int val2) {
        // For example, (3, 7) gives -1, (7, 7) gives 0 and (9, 7) gives 1. Unlike val1 - val2,
        // this comparison cannot overflow.
        return val1 < val2 ? -1 : (val1 == val2 ? 0 : 1);
    }

    public static String parameterNotNullMessage(String parameterName) {
        Thread thread = Thread.currentThread();
        StackTraceElement[] stackTrace = thread.getStackTrace();
        // The fixed index depends on the chain of calls from requireNonNullParameter through
        // throwParameterNullException to here. Any other caller, or a change to that chain, makes
        // it name a different frame.
        StackTraceElement threadLine = stackTrace[4]; // frame of the method that received the null argument
        String className = threadLine.getClassName();
        String methodName = threadLine.getMethodName();
        return "Parameter specified as non-null is null: method " + className + "." + methodName + ", parameter " + parameterName;
    }

    public static Throwable wrapException(Throwable throwable) {
        return trimStackTrace(throwable, Preconditions.class.getName());
    }

    public static Throwable trimStackTrace(Throwable throwable, String fqName) {
        StackTraceElement[] trace = throwable.getStackTrace();
        // If no frame belongs to fqName, this stays -1 and the whole trace is kept.
        int lastSharedFrameIndex = -1;
        int len = trace.length;
        // The loop keeps the last match, which is the outermost frame of fqName. Example: for the
        // trace throwNullPointer, checkNotNull, caller, the last match is at index 1, so the trace
        // kept starts at caller.
        for (int i = 0; i < len; i++) {
            if (fqName.equals(trace[i].getClassName())) {
                lastSharedFrameIndex = i;
            }
        }
        throwable.setStackTrace(Arrays.copyOfRange(trace, lastSharedFrameIndex + 1, len));
        return throwable;
    }

    public static void throwNullPointer() {
        throw (NullPointerException) wrapException(new NullPointerException());
    }

    public static void throwParameterNullException(String parameterName) {
        throw (NullPointerException) wrapException(new NullPointerException(parameterNotNullMessage(parameterName)));
    }
}
