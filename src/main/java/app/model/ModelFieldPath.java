/*
 * Field path stored as its ordered name segments, with the outermost field first.
 */
package app.model;

import java.util.List;

public final class ModelFieldPath {
    public final List<String> segments;

    public ModelFieldPath(List<String> segments) {
        this.segments = segments;
    }
}
