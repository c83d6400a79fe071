/*
 * Holds, as a double, the amount to add to a numeric field.
 */
package values;

public final class IncrementValue {
    public final double operand;

    public IncrementValue(double operand) {
        this.operand = operand;
    }
}
