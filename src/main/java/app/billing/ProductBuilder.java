/*
 * Holds the product, a QueryCursorOp fixed at construction and publicly readable.
 */
package app.billing;

import app.ads.QueryCursorOp;

public class ProductBuilder {
    public final QueryCursorOp product;

    public ProductBuilder(QueryCursorOp product) {
        this.product = product;
    }
}
