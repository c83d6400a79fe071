/*
 * Immutable description of a query. It holds a slash-separated path, an optional collection group,
 * filters, sort clauses, a limit with its type, and optional start and end bounds. isDocumentQuery
 * tells whether the query names exactly one document.
 */
package app.core;

import java.util.List;

public final class QueryDefinition {
    public final String path;
    public final String collectionGroup;
    public final List<Object> filters;
    public final List<OrderByClause> orderBys;
    public final long limit;
    public final String limitType;
    public final Bound startAt;
    public final Bound endAt;

    public QueryDefinition(String path, String collectionGroup, List<Object> filters, List<OrderByClause> orderBys,
            long limit, String limitType, Bound startAt, Bound endAt) {
        this.path = path;
        this.collectionGroup = collectionGroup;
        this.filters = filters;
        this.orderBys = orderBys;
        this.limit = limit;
        this.limitType = limitType;
        this.startAt = startAt;
        this.endAt = endAt;
    }

    // A path of collection/document pairs names one document, when no collection group or filter widens it.
    public boolean isDocumentQuery() {
        // Example: "users/u1" splits into 2 segments, an even count, so it names one document.
        // "users" gives 1 segment and does not. A leading slash adds an empty first segment, so
        // "/users/u1" counts 3. filters must not be null.
        return collectionGroup == null && filters.isEmpty() && path.split("/").length % 2 == 0;
    }
}
