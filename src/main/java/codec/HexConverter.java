package codec;

/**
 * Turns hexadecimal digits into bytes, two digits per byte.
 */
public class HexConverter {

    /**
     * @param hex an even number of hex digits, e.g. "0aff" gives {0x0a, 0xff}
     */
    public static byte[] toBytes(char[] hex) {
        if (hex.length % 2 != 0) {
            throw new IllegalArgumentException("Odd number of hex digits: " + hex.length);
        }
        byte[] out = new byte[hex.length / 2];
        for (int i = 0; i < out.length; i++) {
            int high = Character.digit(hex[2 * i], 16);
            int low = Character.digit(hex[2 * i + 1], 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("Not a hex digit at " + (2 * i));
            }
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }
}
