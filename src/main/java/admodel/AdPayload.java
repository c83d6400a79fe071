/*
 * Empty marker interface: implementing it sets no requirement on the implementer.
 */
package admodel;

public interface AdPayload {
}
