/*
 * Holds a static shared instance whose Flags member answers lookups through zzd.
 */
package adconfig;

public abstract class AdSettings {
    public static AdSettings instance;
    public Flags flags;

    public interface Flags {
        Object zzd(Object flag);
    }
}
