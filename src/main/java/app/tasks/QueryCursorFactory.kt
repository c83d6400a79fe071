/*
 * Creates SQLite cursors after binding arguments taken from a payload whose type depends on kind;
 * the cursor itself is a plain SQLiteCursor over the driver, table and query that are passed in.
 */
package app.tasks

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import sqlite.QueryHolder
import sqlite.SQLiteProgramAdapter
import java.io.Serializable

/**
 * A [SQLiteDatabase.CursorFactory] that produces [SQLiteCursor]s after binding the arguments held
 * in [payload] to the query.
 */
class QueryCursorFactory(private val kind: Int, private val payload: Serializable) :
    SQLiteDatabase.CursorFactory {

    override fun newCursor(
        db: SQLiteDatabase?,
        masterQuery: SQLiteCursorDriver?,
        editTable: String?,
        query: SQLiteQuery?,
    ): Cursor {
        // Kind 0 treats the payload as a raw argument array; any other kind treats it as a
        // QueryHolder whose query binds itself through an adapter over the platform program.
        when(kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                QueryBinder.bindArgs(query, payload as Array<Any?>)
                return SQLiteCursor(masterQuery, editTable, query)
            }
            else -> {
                val sqlQuery =  (payload as QueryHolder).query
                // A null query throws NullPointerException here, before any cursor is made.
                sqlQuery.bindTo(SQLiteProgramAdapter(query!!))
                return SQLiteCursor(masterQuery, editTable, query)
            }
        }
    }
}
