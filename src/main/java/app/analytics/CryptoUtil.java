/*
 * Static byte helpers: hex encoding and decoding, MD5 digests, AES-CBC encryption using the
 * class's IV array, and a randomized delay picker. The methods are independent of one another and
 * share nothing but that IV array.
 */
package app.analytics;

import common.LogUtil;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {
    private static final byte[] iv = { 10, 1, 11, 5, 4, 15, 7, 9, 23, 3, 1, 6, 8, 12, 13, 91 };

    /**
     * Null or odd-length input returns null. Each pair of hex digits becomes one byte, so "7f"
     * gives 127 and "ff" gives -1 after the cast; a non-hex pair such as "zz" throws
     * NumberFormatException.
     */
    public static byte[] hexToBytes(String str) {
        if (str == null) {
            return null;
        } else if (str.length() % 2 != 0) {
            return null;
        } else {
            int len = str.length() / 2;
            byte[] buffer = new byte[len];
            for (int i = 0; i < len; i++) {
                buffer[i] = (byte) Integer.valueOf(str.substring(i * 2, i * 2 + 2), 16).intValue();
            }
            return buffer;
        }
    }

    /**
     * Each byte is formatted as two uppercase hex digits and the whole string is then lowercased,
     * so {-1, 10} gives "ff0a"; null input returns null.
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        } else {
            StringBuffer md5str = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                md5str.append(String.format("%02X", bytes[i]));
            }
            return md5str.toString().toLowerCase(Locale.US);
        }
    }

    /**
     *
     * 对数据进行MD5处理
     */
    public static byte[] md5(byte[] b) {
        // Any failure, including a null input, prints the stack trace and returns null; otherwise
        // the result is the 16-byte digest.
        byte[] retByte = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(b);
            retByte = md.digest();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retByte;
    }

    /**
     *
     * 加密数据
     *
     * @param data 待加密的数据
     * @param rawKey 密钥
     * @return encrypted data
     */

    public static byte[] aesEncrypt(byte[] data, byte[] rawKey)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        // A new Cipher is built on every call, so no cipher state carries over. rawKey must be 16,
        // 24 or 32 bytes long, or init throws InvalidKeyException.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");

        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
        byte[] encrypted = cipher.doFinal(data);
        return encrypted;
    }

    /**
     * Usually returns a uniform draw in [0, maxDuration) with anything from 128000 to 255000
     * replaced by 127000. About one call in a thousand instead builds a value in exactly that
     * excluded range from imprintValue. maxDuration must be positive, or nextInt throws
     * IllegalArgumentException.
     */
    public static int randomDelay(int maxDuration, String imprintValue) {
        if (new Random().nextFloat() < 0.001) {

            if (imprintValue == null) {
                LogUtil.debug("null signature..");
            }
            int h;
            try {
                // Characters 9 and 10 are read as hex. A null, too short or non-hex value ends in
                // the catch and gives h = 0. Setting bit 0x80 keeps the result between 128000 and
                // 255000: "00" gives 128000 and "ff" gives 255000.
                h = Integer.parseInt(imprintValue.substring(9, 11), 16);
            } catch (Exception e) {
                h = 0;
            }
            return (h | 0x80) * 1000;
        } else {
            int random = new Random().nextInt(maxDuration);
            // A draw of 200000 becomes 127000, while 127999 and 255001 pass through unchanged.
            if (random <= 255000 && random >= 128000) {
                return 127000;
            } else {
                return random;
            }
        }
    }
}
