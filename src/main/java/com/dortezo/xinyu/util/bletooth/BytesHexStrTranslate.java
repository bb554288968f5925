package com.dortezo.xinyu.util.bletooth;

/**
 * Hex text of byte arrays as exchanged with the bracelet.
 */
public class BytesHexStrTranslate {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * Upper-case hex with a space after every byte, e.g. "49 01 0A ".
     */
    public static String byte2HexStr(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(Character.toUpperCase(HEX[(b >> 4) & 0xF])).append(Character.toUpperCase(HEX[b & 0xF])).append(' ');
        }
        return sb.toString();
    }

    /**
     * Lower-case hex without separators, e.g. "49010a".
     */
    public static String bytesToHexFun1(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0xF];
            chars[i * 2 + 1] = HEX[bytes[i] & 0xF];
        }
        return new String(chars);
    }
}
