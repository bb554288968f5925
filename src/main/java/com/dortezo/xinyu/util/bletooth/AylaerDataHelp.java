/*
 * Static byte helpers for building packets. cover turns each character of a string into one byte.
 * preparePacket copies a packet and appends one XOR checksum byte computed over everything after
 * the first two bytes. hex2decimal parses a base-16 string.
 */
package com.dortezo.xinyu.util.bletooth;

public class AylaerDataHelp {

    /**
     * byte转换数据
     *
     * @param ss
     * @return
     */
    public static byte[] cover(String ss) {

        char[] cs = ss.toCharArray();
        byte[] bs = new byte[cs.length];
        for (int i = 0; i < cs.length; i++) {
            // The char is widened to int and then cast to byte, so only its low 8 bits are kept;
            // for example 'A' (65) stays 65, but any char above 255 loses its high bits.
            bs[i] = (byte) Integer.valueOf(cs[i]).intValue();
        }

        return bs;
    }
    /**
     * 包尾追加校验和
     *
     * @param data
     * @return
     */
public static byte[] preparePacket(byte[] data) {
    int length;
    byte checkSum;
    if (data != null) {
        length = data.length;
        if (length > 2) {
            // The first two bytes are left out of the checksum. For {h1, h2, 0x01, 0x02, 0x04} the
            // result is 0x01^0x02^0x04 = 0x07, and the returned buffer is the five bytes followed
            // by 0x07.
            checkSum = chksum(data, 2, length - 2);
        } else {
            checkSum = 0;//长度如果过短，直接就是0
        }
    } else {
        length = 0;
        checkSum = 0;
    }
    // A null input gives the one-byte buffer {0}. An input of length 1 or 2 is copied and followed
    // by a 0 checksum.
    byte[] buffer = new byte[length + 1];
    buffer[buffer.length - 1] = (byte) (checkSum & 0xFF);
    if (length > 0) {
        System.arraycopy(data, 0, buffer, 0, length);
    }
    return buffer;
}

    private static byte chksum(byte[] cmdData, int start, int validNumCnt) {
        byte chk = cmdData[start];
        // The loop runs to the end of the array, but the i - start < validNumCnt test limits the
        // XOR to validNumCnt bytes starting at start.
        for (int i = start + 1; i < cmdData.length; i++) {
            if (i - start < validNumCnt) {
                chk = (byte) ((chk ^ cmdData[i]) & 0xFF);
            }
        }
        return chk;
    }
    /**
     * 16进制转10进制
     *
     * @param hex
     * @return
     */
    public static int hex2decimal(String hex) {
        return Integer.parseInt(hex, 16);// 16进制
    }
}
