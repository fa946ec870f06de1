/*
 * A hand-written Base64 codec using the standard alphabet with + and / and = padding. encode packs
 * each three input bytes into four 6-bit values, maps those values to characters and then pads the
 * tail. decode maps the characters back to 6-bit values in place and repacks each four of them
 * into three bytes.
 */
package com.app.constructflowapp.utils;

public class UtilsBase64 {

    /**
     * Encodes a byte array into Base64 format. No blanks or line breaks are
     * inserted.
     *
     * @param in The bytes to be encoded.
     * @return A String containing the Base64 encoded data.
     */

    public final String encode(byte[] in) {
        if (in == null)
            return null;
        // Two spare zero bytes let a final partial group read iw+1 and iw+2 safely and supply its
        // zero bits.
        byte[] inn = new byte[in.length + 2];
        System.arraycopy(in, 0, inn, 0, in.length);
        int outlen = ((in.length + 2) / 3) * 4;
        byte[] out = new byte[outlen];
        for (int iw = 0, op = 0; iw < in.length; iw += 3) {
            out[op++] = (byte) (inn[iw] >>> 2 & 0x3f);
            out[op++] = (byte) (inn[iw] << 4 & 0x3f | inn[iw + 1] >>> 4 & 0x0f);
            out[op++] = (byte) (inn[iw + 1] << 2 & 0x3f | inn[iw + 2] >>> 6 & 0x03);
            out[op++] = (byte) (inn[iw + 2] & 0x3f);
        }
        for (int i = 0; i < outlen; i++) {
            if (out[i] < 26) out[i] = (byte) (out[i] + 'A');
            else if (out[i] < 52) out[i] = (byte) (out[i] + 'a' - 26);
            else if (out[i] < 62) out[i] = (byte) (out[i] + '0' - 52);
            else if (out[i] < 63) out[i] = (byte) '+';
            else out[i] = (byte) '/';
        }
        // Positions past in.length*4/3 become padding: for 1 byte that bound is 1, so positions 2
        // and 3 get =; for 2 bytes only position 3 does; for 3 bytes none do.
        for (int i = outlen - 1; i > (in.length * 4 / 3); i--) {
            out[i] = (byte) '=';
        }
        return new String(out);
    }

    public final String encode(String s) {
        return encode(s.getBytes());
    }

    /**
     * Decodes a Base64 string.
     *
     * @param s A String containing Base64 data.
     * @return The decoded bytes.
     */
    public final byte[] decode(String s) {
        if (s == null)
            return null;
        return decode(s.getBytes());
    }

    /**
     * Expects non-empty input whose length is a multiple of four, and overwrites the caller's
     * array with 6-bit values.
     */
    final byte[] decode(byte[] in) {
        int iLen = in.length;
        while (in[iLen - 1] == (byte) '=') iLen--;
        // Each group of four removes one byte from the count, so TWE= (length 4, iLen 3) gives 3 -
        // 1 = 2 output bytes.
        int oLen = (iLen - in.length / 4);
        byte[] out = new byte[oLen];
        for (int i = 0; i < in.length; i++) {
            if (in[i] == (byte) '=') in[i] = 0;
            else if (in[i] == (byte) '/') in[i] = 63;
            else if (in[i] == (byte) '+') in[i] = 62;
            else if (in[i] >= '0' && in[i] <= '9') in[i] += 0x04;
            else if (in[i] >= 'a' && in[i] <= 'z') in[i] -= 0x47;
            else if (in[i] >= 'A' && in[i] <= 'Z') in[i] -= 0x41;
        }
        int ip = 0, iw = 0;
        for (; ip < out.length - 2; ip += 3, iw += 4) {
            out[ip] = (byte) ((in[iw] << 2 & 0xff) | (in[iw + 1] >>> 4 & 0x03));
            out[ip + 1] = (byte) ((in[iw + 1] << 4 & 0xff) | (in[iw + 2] >>> 2 & 0x0f));
            out[ip + 2] = (byte) ((in[iw + 2] << 6 & 0xff) | (in[iw + 3] & 0x3f));
        }
        // Fills the one or two bytes of a final partial group that the full-group loop skipped.
        if (ip < out.length)
            out[ip] = (byte) ((in[iw] << 2 & 0xff) | (in[iw + 1] >>> 4 & 0x03));
        if (++ip < out.length)
            out[ip] = (byte) ((in[iw + 1] << 4 & 0xff) | (in[iw + 2] >>> 2 & 0x0f));
        return out;
    }
}
