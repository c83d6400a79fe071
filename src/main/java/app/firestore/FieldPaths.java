/*
 * Wraps a ModelFieldPath and builds one from dot-separated text by splitting on literal dots.
 */
package app.firestore;

import app.model.ModelFieldPath;

import java.util.Arrays;

public final class FieldPaths {
    public final ModelFieldPath path;

    public FieldPaths(ModelFieldPath path) {
        this.path = path;
    }

    // "a.b" names field b inside field a.
    public static FieldPaths parse(String dottedPath) {
        // The regex escapes the dot, so "a.b.c" gives the segments a, b, c, and "a..b" gives an
        // empty middle segment.
        return new FieldPaths(new ModelFieldPath(Arrays.asList(dottedPath.split("\\."))));
    }
}
