/*
 * Fixed set of prefix-type constants: the three names TINK, CRUNCHY and NO_PREFIX, repeated for
 * variant ids 0 through 4, giving fifteen distinct instances. Equality is by reference because
 * equals is not overridden, so constants with the same name but different ids differ.
 * AesGcmSivParameters relies on this when it compares its variant.
 */
package tink.keys;

/**
 * Prefix variants; {@code variantId} tells apart the groups that share the same names.
 */
public final class OutputPrefixType {
    /**
     * Each constant is a separate object, so callers must use these shared instances: a new
     * OutputPrefixType("TINK", 0) is not equal to TINK_0.
     */
    public static final OutputPrefixType TINK_0 = new OutputPrefixType("TINK", 0);
    public static final OutputPrefixType CRUNCHY_0 = new OutputPrefixType("CRUNCHY", 0);
    public static final OutputPrefixType NO_PREFIX_0 = new OutputPrefixType("NO_PREFIX", 0);
    public static final OutputPrefixType TINK_1 = new OutputPrefixType("TINK", 1);
    public static final OutputPrefixType CRUNCHY_1 = new OutputPrefixType("CRUNCHY", 1);
    public static final OutputPrefixType NO_PREFIX_1 = new OutputPrefixType("NO_PREFIX", 1);
    public static final OutputPrefixType TINK_2 = new OutputPrefixType("TINK", 2);
    public static final OutputPrefixType CRUNCHY_2 = new OutputPrefixType("CRUNCHY", 2);
    public static final OutputPrefixType NO_PREFIX_2 = new OutputPrefixType("NO_PREFIX", 2);
    public static final OutputPrefixType TINK_3 = new OutputPrefixType("TINK", 3);
    public static final OutputPrefixType CRUNCHY_3 = new OutputPrefixType("CRUNCHY", 3);
    public static final OutputPrefixType NO_PREFIX_3 = new OutputPrefixType("NO_PREFIX", 3);
    public static final OutputPrefixType TINK_4 = new OutputPrefixType("TINK", 4);
    public static final OutputPrefixType CRUNCHY_4 = new OutputPrefixType("CRUNCHY", 4);
    public static final OutputPrefixType NO_PREFIX_4 = new OutputPrefixType("NO_PREFIX", 4);
    public final int variantId;
    public final String name;

    public OutputPrefixType(String name, int variantId) {
        this.variantId = variantId;
        this.name = name;
    }

    /**
     * Returns just the name for every variant id, so TINK_0 and TINK_4 print alike; only reference
     * comparison tells them apart.
     */
    @Override
    public final String toString() {
        switch (this.variantId) {
            case 0:
                return this.name;
            case 1:
                return this.name;
            case 2:
                return this.name;
            case 3:
                return this.name;
            default:
                return this.name;
        }
    }
}
