/*
 * A list view of the capture groups of the Matcher held in a MatcherHolder. It is read live on
 * each call, so it follows the matcher's current match. Non-String arguments to contains, indexOf
 * and lastIndexOf return false or -1 before the base search runs.
 */
package app.text.regex;

import app.adapters.MatcherHolder;

import collections.BaseList;

import java.util.regex.Matcher;

public final class MatcherGroupList extends BaseList {
    public final MatcherHolder matcherHolder;

    public MatcherGroupList(MatcherHolder matcherHolder) {
        super(0);
        this.matcherHolder = matcherHolder;
    }

    // Group 0 (the whole match) is counted too.
    @Override
    public final int getSize() {
        return ((Matcher) this.matcherHolder.matcher).groupCount() + 1;
    }

    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof String)) {
            return false;
        }
        return super.contains((String) obj);
    }

    @Override
    public final Object get(int i) {
        // A group that took no part in the match comes back from Matcher.group as null and is
        // shown as an empty string, so the list never yields null. Example: for "a(b)?" matched
        // against "a", get(1) returns "".
        String group = ((Matcher) this.matcherHolder.matcher).group(i);
        return group == null ? "" : group;
    }

    @Override
    public final int indexOf(Object obj) {
        // Only Strings can equal an element, so other types skip the search. The same check guards
        // contains and lastIndexOf.
        if (!(obj instanceof String)) {
            return -1;
        }
        return super.indexOf((String) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof String)) {
            return -1;
        }
        return super.lastIndexOf((String) obj);
    }
}
