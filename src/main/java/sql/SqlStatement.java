/*
 * Binds typed values to a statement's parameters; bindNull is how a missing value is bound.
 */
package sql;

// Indexes start at 1.
public interface SqlStatement {
    void bindNull(int index);

    void bindBlob(int index, byte[] value);

    void bindDouble(int index, double value);

    void bindLong(int index, long value);

    void bindString(int index, String value);
}
