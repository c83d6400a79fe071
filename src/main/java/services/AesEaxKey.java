package services;

public final class AesEaxKey {
    public static final AesEaxKey instance = new AesEaxKey();

    public Logger logger;

    public interface Logger {
        void zzh(Throwable throwable, String where);
    }
}
