/*
 * Standard Base64 with the '+' and '/' alphabet. Encoding packs each 3 bytes into 4 characters,
 * puts CRLF between 76-character lines and pads the tail with '='. Decoding skips characters
 * outside the alphabet and drops trailing padding. Both directions share ALPHABET and
 * DECODE_TABLE, which the static block builds once.
 */
package com.norsabex.umesdk.helper;

import java.util.Arrays;

public final class Base64Codec
{
    private static final char[] ALPHABET;
    /**
     * Maps a character code below 256 to its 6-bit value, or to -1 for characters outside the
     * alphabet.
     */
    private static final int[] DECODE_TABLE;

    static
    {
        ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
        DECODE_TABLE = new int[256];
        Arrays.fill(DECODE_TABLE, -1);
        for (int n = Base64Codec.ALPHABET.length, i = 0; i < n; ++i) {
            Base64Codec.DECODE_TABLE[Base64Codec.ALPHABET[i]] = i;
        }
        // '=' (code 61) maps to 0, so padding passes the length check and adds zero bits.
        Base64Codec.DECODE_TABLE[61] = 0;
    }

    private static char[] encodeToChars(final byte[] array) {
        final int n = (array != null) ? array.length : 0;
        if (n == 0) {
            return new char[0];
        }
        final int n2 = n / 3;
        // Output characters without line breaks are the 3-byte groups rounded up times 4; e.g. 5
        // bytes gives ((5-1)/3+1)<<2 = 8, and 58 bytes gives 80, so the next line adds (80-1)/76*2
        // = 2 characters for one CRLF.
        final int n3 = (n - 1) / 3 + 1 << 2;
        final char[] array2 = new char[n3 + (n3 - 1) / 76 * 2];
        int i = 0;
        int n4 = 0;
        int n5 = 0;
        while (i < n2 * 3) {
            final int n6 = (array[i++] & 0xFF) << 16 | (array[i++] & 0xFF) << 8 | (array[i++] & 0xFF);
            array2[n4++] = Base64Codec.ALPHABET[n6 >>> 18 & 0x3F];
            array2[n4++] = Base64Codec.ALPHABET[n6 >>> 12 & 0x3F];
            array2[n4++] = Base64Codec.ALPHABET[n6 >>> 6 & 0x3F];
            array2[n4++] = Base64Codec.ALPHABET[n6 & 0x3F];
            // 19 groups make 76 characters; the length check keeps a break from being written at
            // the very end.
            if (++n5 == 19 && n4 < array2.length - 2) {
                array2[n4++] = '\r';
                array2[n4++] = '\n';
                n5 = 0;
            }
        }
        final int n7 = n - n2 * 3;
        if (n7 > 0) {
            // The 1 or 2 leftover bytes go into bits 10-17 and 2-9, forming three 6-bit digits;
            // e.g. one byte 0xFF gives 0x3FC00, digits 63 and 48, so "/w==".
            final int n8 = (array[n2 * 3] & 0xFF) << 10 | ((n7 == 2) ? ((array[n - 1] & 0xFF) << 2) : 0);
            array2[array2.length - 4] = Base64Codec.ALPHABET[n8 >> 12];
            array2[array2.length - 3] = Base64Codec.ALPHABET[n8 >>> 6 & 0x3F];
            array2[array2.length - 2] = ((n7 == 2) ? Base64Codec.ALPHABET[n8 & 0x3F] : '=');
            array2[array2.length - 1] = '=';
        }
        return array2;
    }

    public static final String encodeToString(final byte[] array) {
        return new String(encodeToChars(array));
    }

    public static final byte[] decodeToBytes(final String s) {
        final int length = s.length();
        if (length == 0) {
            return new byte[0];
        }
        int n = 0;
        for (int i = 0; i < length; ++i) {
            // Line breaks and other characters outside the table are counted so they can be left
            // out of the multiple-of-4 check; a count that fails the check gives null.
            if (Base64Codec.DECODE_TABLE[s.charAt(i)] < 0) {
                ++n;
            }
        }
        if ((length - n) % 4 != 0) {
            return null;
        }
        int j = length;
        int n2 = 0;
        // count trailing padding characters
        while (j > 1) {
            if (Base64Codec.DECODE_TABLE[s.charAt(--j)] > 0) {
                break;
            }
            if (s.charAt(j) == '=') {
                ++n2;
            }
        }
        // Six bits per valid character, divided by 8, minus the padding; e.g. "/w==" gives
        // (4*6>>3) - 2 = 1 byte.
        final byte[] array = new byte[((length - n) * 6 >> 3) - n2];
        int n3 = 0;
        int k = 0;
        while (k < array.length) {
            int n4 = 0;
            // Gathers four valid characters into a 24-bit value; a skipped character steps n5 back
            // so it does not use up a slot.
            for (int n5 = 0; n5 < 4; ++n5) {
                final int n6 = Base64Codec.DECODE_TABLE[s.charAt(n3++)];
                if (n6 >= 0) {
                    n4 |= n6 << 18 - n5 * 6;
                }
                else {
                    --n5;
                }
            }
            array[k++] = (byte)(n4 >> 16);
            // The last group writes only as many bytes as the array holds, which drops the zero
            // bits that padding added.
            if (k < array.length) {
                array[k++] = (byte)(n4 >> 8);
                if (k < array.length) {
                    array[k++] = (byte)n4;
                }
            }
        }
        return array;
    }
}
