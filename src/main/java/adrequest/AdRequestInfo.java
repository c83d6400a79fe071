/*
 * Request info with one mutable flag, nonPersonalized, which is false until it is set.
 */
package adrequest;

public class AdRequestInfo {
    public boolean nonPersonalized;
}
