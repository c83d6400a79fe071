/*
 * Encodes values to JSON text and decodes JSON text into values, following a ValueSerializer's
 * structure. Encoding borrows a character buffer from a shared pool, writes through a
 * StreamingEncoder in object mode and then releases the holder. Decoding parses one value with
 * SnapshotEntry and then rejects any non-whitespace text left after it. DEFAULT offers one shared
 * instance.
 */
package serialization

import androidx.datastore.preferences.protobuf.j
import app.data.ValueHolder
import builtins.DefaultModules
import cache.DescriptorCache
import com.google.firebase.storage.b0_2
import com.google.firebase.storage.l_2
import config.JsonConfiguration
import core.StreamingEncoder
import json.CharArrayPools
import json.TokenClasses
import json.WriteMode
import modules.ModuleRegistry
import serializer.ValueSerializer
import tasks.SnapshotEntry

public class Json public constructor() {
    public val configuration: JsonConfiguration = JsonConfiguration(1)
    public val decoderPool: DescriptorCache = DescriptorCache(2)
    public val module: ModuleRegistry = DefaultModules.EMPTY

    public fun <T> encodeToString(serializer: ValueSerializer, value: T): String {
        val holder = ValueHolder(15, false)
        val pool: j = CharArrayPools.pool
        // Reuse a pooled buffer when one is available.
        val pooled: CharArray? = synchronized(pool) {
            val arrays = pool.b as ArrayDeque<CharArray>
            val array = if (arrays.isEmpty()) null else arrays.removeLast()
            if (array != null) {
                pool.a -= array.size
            }
            array
        }
        holder.buffer = pooled ?: CharArray(128)
        try {
            val modeEncoders = arrayOfNulls<StreamingEncoder>(WriteMode.entries.size)
            StreamingEncoder(l_2(holder), this, WriteMode.OBJ, modeEncoders).encode(serializer, value)
            return holder.toString()
        } finally {
            // Because release sits in finally, it runs whether encoding returns or throws.
            holder.release()
        }
    }

    public fun decodeFromString(deserializer: ValueSerializer, string: String): Any? {
        val lexer = b0_2(string)
        val result = SnapshotEntry(this, WriteMode.OBJ, lexer, deserializer.descriptor).decodeValue(deserializer)
        // Only whitespace may follow the parsed value.
        val source = lexer.f as String
        // The scan starts where the parser stopped; a position of -1, or one at or past the end,
        // counts as reaching the end of input.
        var position = lexer.b
        var tokenClass: Byte
        while (true) {
            tokenClass = 10
            if (position == -1 || position >= source.length) {
                lexer.b = source.length
                break
            }
            val next = position + 1
            val ch = source[position]
            if (ch != ' ' && ch != '\n' && ch != '\r' && ch != '\t') {
                lexer.b = next
                tokenClass = TokenClasses.of(ch)
                break
            }
            position = next
        }
        // tokenClass stays 10 only when the scan runs off the end. For "{} x", the scan skips the
        // space and stops on x, leaving lexer.b just past it, so the message quotes string[lexer.b
        // - 1], which is x.
        if (tokenClass != 10.toByte()) {
            b0_2.l(lexer, "Expected EOF after parsing, but had " + string[lexer.b - 1] + " instead", 0, 6)
            throw NullPointerException()
        }
        return result
    }

    public companion object {
        @JvmField
        public val DEFAULT: Json = Json()
    }
}
