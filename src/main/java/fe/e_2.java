/*
 * Interface with one method, i, that takes a single Object value and returns nothing.
 */
package fe;

public interface e_2 {
    void i(Object value);
}
