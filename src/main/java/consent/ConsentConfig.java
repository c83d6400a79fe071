/*
 * Holds the ConsentBuilder it was made from, fixed at construction.
 */
package consent;

public class ConsentConfig {
    public final ConsentBuilder builder;

    public ConsentConfig(ConsentBuilder builder) {
        this.builder = builder;
    }
}
