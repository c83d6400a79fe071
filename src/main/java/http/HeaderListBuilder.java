/*
 * Keeps header names and values in one mutable list, which starts empty.
 */
package http;

import java.util.ArrayList;
import java.util.List;

public final class HeaderListBuilder {
    public final List<String> namesAndValues = new ArrayList<>();
}
