/*
 * Adds no members; it only carries CookieManagerProvider's behavior down the class chain.
 */
package app.ads;

public class BaseCookieProvider extends CookieManagerProvider {
}
