/*
 * Declares one method, b, which takes no arguments and returns an Object.
 */
package le;

public interface i {
    Object b();
}
