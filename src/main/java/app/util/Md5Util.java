/*
 * Hashes a string's UTF-8 bytes with a MessageDigest and renders the digest as lowercase
 * hexadecimal.
 */
package app.util;

import java.security.MessageDigest;

public class Md5Util {
    // Hex-encoded digest of the UTF-8 bytes; empty string on failure
    public static String md5(String str) {
        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] bytes = null;
            bytes = md.digest(str.getBytes("UTF-8"));
            StringBuffer sb = new StringBuffer();

            for (byte b : bytes) {
                // Masking with 255 turns a signed byte into 0 to 255, and one-digit results get a
                // leading zero so each byte takes two characters: byte -1 gives "ff", byte 10
                // gives "0a".
                String s = Integer.toHexString(b & 255);
                if (s.length() == 1) {
                    sb.append('0');
                }

                sb.append(s);
            }

            result = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
