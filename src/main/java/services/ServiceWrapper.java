/*
 * Holds one ServiceSource, fixed at construction and never replaced.
 */
package services;

public final class ServiceWrapper {
    public final ServiceSource source;

    public ServiceWrapper(ServiceSource source) {
        this.source = source;
    }
}
