/*
 * Empty interface with no members: implementing it sets no requirement.
 */
package dd;

public interface a_2 {
}
