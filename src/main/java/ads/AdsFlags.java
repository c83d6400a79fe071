/*
 * Single, eagerly created settings object. Its Values field is null until assigned, and it looks
 * up flags through zzd.
 */
package ads;

public final class AdsFlags {
    public static final AdsFlags settings = new AdsFlags();

    public Values values;

    public interface Values {
        Object zzd(Object flag);
    }
}
