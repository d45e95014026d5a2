/*
 * Wraps password-based AES256 encryption from JNCryptor with Base64 text encoding, and produces
 * lowercase hex MD5 and SHA-256 digests. encrypt turns a string into Base64 text of the
 * ciphertext, and decrypt reverses it by Base64-decoding, decrypting and reading the bytes as
 * UTF-8. The cipher methods return null on a caught failure, and the digest methods return an
 * empty string.
 */
package app.net.params;

import android.util.Base64;

import com.app.pocketmoney.app.MyApplication;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CryptoUtil {
    public static String decrypt(String originalData, String password) {
        // Built with the same constructor argument as in encrypt, so both methods use the same
        // cipher setup.
        org.cryptonode.jncryptor.AES256JNCryptor decryptor = new org.cryptonode.jncryptor.AES256JNCryptor(107);
        try {
            // Bad Base64, a wrong password, a null argument or a failed charset lookup all land in
            // the catch below, because it catches every Exception.
            byte[] decrypt = decryptor.decryptData(base64Decode(originalData), password.toCharArray());
            return new String(decrypt, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // The failing input text is reported through Analytics before null is returned, so
            // callers must handle null.
            Analytics.trackErrorInContext(MyApplication.getAppContext(), new Throwable("Decrypt failure, originalData: " + originalData));
            return null;
        }
    }

    /**
     * Plaintext bytes come from the platform default charset. Only the CryptorException is caught and
     * turned into null; anything else propagates.
     */
    public static String encrypt(String originalData, String password) {
        org.cryptonode.jncryptor.AES256JNCryptor encryptor = new org.cryptonode.jncryptor.AES256JNCryptor(107);
        try {
            byte[] encrypt = encryptor.encryptData(originalData.getBytes(), password.toCharArray());
            return base64Encode(encrypt);
        } catch (org.cryptonode.jncryptor.CryptorException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String sha256(String str) {
        String sha = "";
        try {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            byte[] digest = sha256.digest(str.getBytes("UTF-8"));
            StringBuffer hexString = new StringBuffer();
            for (byte b : digest) {
                // Masking with 0xff maps the signed byte to 0..255, so -1 gives "ff" instead of
                // "ffffffff". A value such as 10 gives "a" and is padded to "0a", so every byte
                // yields two characters and the result is 64 hex characters.
                String hex = Integer.toHexString(0xff & b);
                if (hex.length() == 1) {
                    hexString.append('0');
                }
                hexString.append(hex);
            }
            sha = hexString.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return sha;
    }

    public static String md5(String msg) {
        String res = "";

        try {
            java.security.MessageDigest digest =
                    java.security.MessageDigest.getInstance("MD5");
            // Uses the platform default charset, unlike sha256, which always hashes UTF-8 bytes.
            digest.update(msg.getBytes());

            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Same masking and padding as sha256, giving 32 lowercase hex characters.
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            res = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return res;
    }

    public static String base64Encode(byte[] encrypt) {
        // NO_WRAP keeps the output on one line with no newline characters.
        return new String(Base64.encode(encrypt, Base64.NO_WRAP));
    }

    public static byte[] base64Decode(String originalData) {
        // Decodes with the same NO_WRAP flag that base64Encode uses.
        return Base64.decode(originalData.getBytes(), Base64.NO_WRAP);
    }
}
