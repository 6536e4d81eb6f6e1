/*
 * Turns a key string into a 16-byte AES key by copying its UTF-8 bytes and zero-filling the rest.
 */
package com.norsabex.umesdk.helper;

import java.io.UnsupportedEncodingException;

public final class KeyPadder
{
    public static byte[] toKeyBytes(final String s) {
        byte[] bytes;
        try {
            bytes = s.getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException ex) {
            return null;
        }
        final byte[] array = new byte[16];
        // The key is measured in characters; e.g. "abc" gives 3 bytes followed by 13 zeros, and
        // more than 16 gives null.
        final int length = s.length();
        if (length <= 16) {
            final int n = 16 - length;
            for (int i = 0; i < length; ++i) {
                array[i] = bytes[i];
            }
            for (int j = 0; j < n; ++j) {
                array[length + j] = 0;
            }
            return array;
        }
        return null;
    }
}
