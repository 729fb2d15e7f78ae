/*
 * Converts between byte arrays and lowercase hex strings, and decodes bytes as UTF-8.
 */
package app.util2;

import java.io.UnsupportedEncodingException;

public class HexUtils {

    public static String toHexString(byte[] buf) {
        String result = null;
        // Null or empty input gives null. Each byte becomes two lowercase digits, so {0x0A, (byte)
        // 0xFF} gives "0aff".
        if (null != buf && buf.length > 0) {
            int bytes = buf.length;
            StringBuffer sb = new StringBuffer(bytes * 2);
            for (int i = 0; i < bytes; ++i) {
                if ((buf[i] & 0xFF) < 16) {
                    sb.append("0");
                }
                sb.append(Long.toString(buf[i] & 0xFF, 16));
            }
            result = sb.toString();
        }
        return result;
    }

    public static byte[] fromHexString(String hex) {
        byte[] result = null;
        // Null, empty or odd-length input gives null, and so does any pair that isn't valid hex.
        // Both letter cases parse, so "0AFF" and "0aff" give the same bytes.
        if (null != hex && !hex.equals("") && hex.length() % 2 == 0) {
            result = new byte[(hex.length() / 2)];
            try {
                for (int i = 0; i < hex.length(); i += 2) {
                    result[(i / 2)] = (byte) (Integer.parseInt(hex
                            .substring(i, i + 2), 16) & 0xFF);
                }
            } catch (NumberFormatException e) {
                result = null;
            }
        }
        return result;
    }

    public static String bytesToUtf8(byte[] bytes) {
        String result = null;
        try {
            // If the encoding is unsupported, the exception is logged and null is returned.
            result = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.log(e);
        }
        return result;
    }
}
