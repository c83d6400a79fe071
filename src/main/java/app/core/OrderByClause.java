/*
 * Immutable pairing of a sort direction with the field path to order by, as held in the orderBys
 * list of QueryDefinition.
 */
package app.core;

import app.model.ModelFieldPath;

/**
 * Direction 1 is ascending and 2 descending.
 */
public final class OrderByClause {
    public final int direction;
    public final ModelFieldPath field;

    public OrderByClause(int direction, ModelFieldPath field) {
        this.direction = direction;
        this.field = field;
    }
}
