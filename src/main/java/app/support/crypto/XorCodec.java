package app.support.crypto;

/**
 * The hex XOR codec of the share cache (ShareCacheStore). Its scheme is held back in this code, so
 * it encodes and decodes nothing: both return an empty string, and the cache never holds a valid
 * entry.
 */
public class XorCodec {
    public static String encryptHex(String text, String key) {
        return "";
    }

    public static String decryptHex(String hex, String key) {
        return "";
    }
}
