/*
 * A marker interface with no methods, used as the type that ServiceWrapper holds.
 */
package services;

public interface ServiceSource {
}
