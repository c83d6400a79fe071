/*
 * Stateless static helpers that build strings, wrap and copy maps, log exceptions and map small
 * integer codes to fixed values. Several lookups end in throw null, which raises
 * NullPointerException for unlisted inputs.
 */
package app.callbacks;

import he.h_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import le.i;

import app.capacitor.CapacitorHelper;
import app.io.WrappedIOException;

import camera.MethodSelector;

public abstract class Util {
    public static final int DEFAULT_LEVEL = 1;

    /**
     * Unlike Collections.singletonMap, the returned HashMap is mutable.
     */
    public static HashMap singletonMap(Class type, dd.a_2 source) {
        HashMap result = new HashMap();
        result.put(type, source);
        return result;
    }

    public static int fromCompressionMethod(int value) {
        try {
            // Scans the methods from MethodSelector.n(3) in order and returns the first whose code
            // equals value. For example, value 8 returns method 2 if 2 is in the list.
            for (int method : MethodSelector.n(3)) {
                int code;
                if (method != 1) {
                    if (method != 2) {
                        if (method != 3) {
                            // A method outside 1 to 3 makes throw null raise NullPointerException,
                            // which the catch below rethrows.
                            throw null;
                        }
                        code = 99;
                    } else {
                        code = 8;
                    }
                } else {
                    code = 0;
                }
                if (code == value) {
                    return method;
                }
            }
            // The catch below also receives this exception and passes it on unchanged through
            // rethrow.
            throw new WrappedIOException("Unknown compression method");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static int computeLength(int base, int extra, String text) {
        // Example: base 2, extra 3 and text "abc" give 3 + 2 + 3 = 8. A null text throws
        // NullPointerException.
        return text.length() + base + extra;
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static ClassCastException newClassCastException(Iterator it) {
        // Advances the iterator by one element. An empty iterator throws NoSuchElementException,
        // and a null element makes getClass throw NullPointerException.
        it.next().getClass();
        return new ClassCastException();
    }

    public static String joinWithInt(int value, String a, String b) {
        // Example: value 5 with "a" and "b" gives "a5b".
        return new StringBuilder(a).append(value).append(b).toString();
    }

    public static void checkNull(Object object) {
        // Returns normally only for null; any other object throws ClassCastException.
        if (object != null) {
            throw new ClassCastException();
        }
    }

    public static String appendCanonicalName(Class type, StringBuilder sb) {
        // Returns the whole builder content, not just the name. A class with no canonical name,
        // such as an anonymous class, appends "null".
        sb.append(type.getCanonicalName());
        return sb.toString();
    }

    public static Map unmodifiableCopy(HashMap map) {
        // Copies first, so later changes to the caller's map do not show through the returned
        // view.
        map = new HashMap(map);
        return Collections.unmodifiableMap(map);
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable leaves unchanged. The RuntimeException return
        // type lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    public static String logError(Exception exc, String tag, Exception e) {
        // Logs the message of exc with e as the throwable, then returns that same message, which
        // may be null.
        CapacitorHelper.errorWithTagAndThrowable(tag, exc.getMessage(), e);
        return exc.getMessage();
    }

    public static String logErrorAndDescribe(Exception e1, String tag, Exception e2, Exception nested) {
        CapacitorHelper.errorWithTagAndThrowable(tag, e1.getMessage(), e2);
        return n8.b_2.k(nested);
    }

    public static int toStrategy(int value) {
        // Maps 1 to 1 and 2 to -1; any other value raises NullPointerException through throw null.
        if (value != 1) {
            if (value == 2) {
                return -1;
            }
            throw null;
        }
        return 1;
    }

    public static int toWindowBits(int value) {
        // Maps 1 to 8, 2 to 12 and 3 to 16; any other value raises NullPointerException.
        if (value != 1) {
            if (value == 2) {
                return 12;
            }
            if (value == 3) {
                return 16;
            }
            throw null;
        }
        return 8;
    }

    public static String concatPair(String p1, String p2) {
        return p1 + p2;
    }

    public static String concatTriple(String p1, String p2, String p3) {
        return p1 + p2 + p3;
    }

    public static String appendLong(StringBuilder sb, long value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendMixed(StringBuilder sb, String prefix, int value, String suffix) {
        sb.append(prefix);
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Returns nothing; the caller reads the result from sb.
     */
    public static void appendAll(StringBuilder sb, String prefix, int value, String middle, int last) {
        sb.append(prefix);
        sb.append(value);
        sb.append(middle);
        sb.append(last);
    }

    public static StringBuilder newBuilder(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    public static void completeWithResult(i source, fe.e_2 target, fe.e_2 resultHolder) {
        // Passes source.b() to target before handing resultHolder to h_2.c.
        target.i(source.b());
        h_2.c(resultHolder);
    }
}
