// Stand-in for the Kotlin standard library's Intrinsics under its short form: drops a class's frames from a stack trace.
package kotlin.jvm.internal;

import java.util.Arrays;

public abstract class i {
    public static void h(Throwable throwable, String className) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int last = -1;
        for (int index = 0; index < stackTrace.length; index++) {
            if (className.equals(stackTrace[index].getClassName())) {
                last = index;
            }
        }
        throwable.setStackTrace(Arrays.copyOfRange(stackTrace, last + 1, stackTrace.length));
    }
}
