/*
 * Action with no arguments and no result, run through invoke.
 */
package functions;

public interface Suspendable {
    void invoke();
}
