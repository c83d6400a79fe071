/*
 * Small standalone helpers for integer code mappings, string building, a non-null parameter check
 * that names its caller, an error log, and parsing camera enum names into integer codes.
 */
package util

import android.util.Log

import camera.z_2

/**
 * Codes 1 to 4 map to themselves, and any other code throws NullPointerException.
 */
fun indexOfMode(mode: Int): Int = when (mode) {
    1 -> 1
    2 -> 2
    3 -> 3
    4 -> 4
    else -> throw NullPointerException()
}

/**
 * Code 1 is the largest unit: 1 gives 2^40 = 1099511627776, 4 gives 1024 and 5 gives 1. The Long
 * literals keep 1024^4 from overflowing Int.
 */
fun bytesForUnit(unit: Int): Long = when (unit) {
    1 -> 1024L * 1024L * 1024L * 1024L
    2 -> 1024L * 1024L * 1024L
    3 -> 1024L * 1024L
    4 -> 1024L
    5 -> 1
    else -> throw NullPointerException()
}

fun sumOfFour(a: Int, b: Int, c: Int, d: Int): Int = a + b + c + d

/**
 * The arithmetic can overflow and wrap. For example, hashScaled(1, 2, "a") = (1 + 97) * 2 = 196.
 */
fun hashScaled(n: Int, scale: Int, s: String): Int = (n + s.hashCode()) * scale

/**
 * tail counts the characters dropped from the end, so trimSubstring(1, 2, "abcdef") = "cde". It
 * throws when start exceeds the length minus tail.
 */
fun trimSubstring(tail: Int, start: Int, s: String): String = s.substring(start, s.length - tail)

fun concatInt(n: Int, s: String): String = StringBuilder(s).append(n).toString()

/**
 * Changes the given builder and returns its whole contents, not just the part appended here.
 */
fun appendIntTo(n: Int, s: String, builder: StringBuilder): String =
    builder.append(s).append(n).toString()

fun concatLong(l: Long, s: String): String = StringBuilder(s).append(l).toString()

fun concatThree(a: String, b: String, c: String): String = StringBuilder(a).append(b).append(c).toString()

fun prependBuilder(builder: StringBuilder, s: String): String =
    StringBuilder(s).append(builder).toString()

fun appendAll(builder: StringBuilder, a: String, b: String, c: String, d: String): String =
    builder.append(a).append(b).append(c).append(d).toString()

fun newBuilderWithInt(n: Int, prefix: String, suffix: String): StringBuilder =
    StringBuilder(prefix).append(n).append(suffix)

fun newBuilderOf(a: String, b: String): StringBuilder = StringBuilder().append(a).append(b)

/** Throws a NullPointerException naming the calling method when [isPresent] is 0. */
fun checkParameterPresent(isPresent: Int, paramName: String) {
    if (isPresent == 0) {
        val stackTrace = Thread.currentThread().stackTrace
        val intrinsicsName = kotlin.jvm.internal.i::class.java.name
        var index = 0
        // Skip the frames up to and inside the intrinsics class to reach the caller
        while (stackTrace[index].className != intrinsicsName) {
            index++
        }
        while (stackTrace[index].className == intrinsicsName) {
            index++
        }
        val caller = stackTrace[index]
        val message = z_2.h(
            "Parameter specified as non-null is null: method ", caller.className, ".",
            caller.methodName, ", parameter "
        ).append(paramName).toString()
        val exception = NullPointerException(message)
        kotlin.jvm.internal.i.h(exception, kotlin.jvm.internal.i::class.java.name)
        throw exception
    }
}

fun logError(tag: String, msg: String, ex: String) {
    // ex becomes the log tag, while tag and msg are joined into the message.
    Log.e(ex, StringBuilder(tag).append(msg).toString())
}

fun requireNonZero(value: Int, message: String?) {
    if (value == 0) {
        // A null message becomes the text "null".
        throw NullPointerException(message.toString())
    }
}

/**
 * Any other code, 0 included, gives the string "null", not a null reference.
 */
fun protocolName(protocol: Int): String = when (protocol) {
    1 -> "TLS"
    2 -> "PLAINTEXT"
    else -> "null"
}

fun directionName(dir: Int): String = when (dir) {
    1 -> "INBOUND"
    2 -> "OUTBOUND"
    else -> "null"
}

/**
 * Matching is exact and case-sensitive, so "base64" throws IllegalArgumentException.
 */
fun parseResultType(value: String?): Int = when (value) {
    null -> throw NullPointerException("Name is null")
    "BASE64" -> 1
    "URI" -> 2
    "DATAURL" -> 3
    else -> throw IllegalArgumentException("No enum constant com.capacitorjs.plugins.camera.CameraResultType.$value")
}

fun parseSource(value: String?): Int = when (value) {
    null -> throw NullPointerException("Name is null")
    "PROMPT" -> 1
    "CAMERA" -> 2
    "PHOTOS" -> 3
    else -> throw IllegalArgumentException("No enum constant com.capacitorjs.plugins.camera.CameraSource.$value")
}
