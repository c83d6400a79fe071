package app.tasks

import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery
import app.firestore.convert.FirestoreUtils

/**
 * A [SupportSQLiteQuery] holding SQL text and the arguments that are bound to it.
 */
class BoundSqlQuery(kind: Int, override val sql: String, private val bindArgs: Array<Any?>?) :
    SupportSQLiteQuery {
    /**
     * Creates a new query without any arguments.
     *
     * @param query The SQL query.
     */
    constructor(query: String) : this(1, query, null)

    /**
     * kind is not stored. bindArgs may be null, as the single-argument constructor passes, and is
     * forwarded unchanged.
     */
    override fun bindTo(statement: SupportSQLiteProgram) {
        FirestoreUtils.bindArguments(statement, bindArgs)
    }

    override val argCount: Int
        get() = bindArgs?.size ?: 0

}
