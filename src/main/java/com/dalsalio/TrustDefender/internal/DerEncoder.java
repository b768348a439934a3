package com.dalsalio.TrustDefender.internal;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Helper class for building DER (Distinguished Encoding Rules) encoded structures from Java objects.
 * <p/>
 * For example a List['foo',123,[a_byte_array]] would get converted to a DER encoded sequence and then returned as a
 * byte array.
 * <p/>
 * Values of unknown types are encoded as nothing, and byte arrays are copied as they are, so they must already be
 * DER encoded.
 **/
final class DerEncoder {
    static final byte[] ecdsaSha256Oid = {0x06, 0x08, 0x2a, -0x7a, 0x48, -0x32, 0x3d, 0x04, 0x03, 0x02};
    static final byte[] sha256RsaOid = {0x06, 0x09, 0x2a, -0x7a, 0x48, -0x7a, -0x09, 0x0d, 0x01, 0x01, 0x0b};
    static final byte[] commonNameOid = {0x06, 0x03, 0x55, 0x04, 0x03};
    static final byte[] messageDigestOid = {0x06, 0x09, 0x2A, -0x7A, 0x48, -0x7A, -0x09, 0xD, 0x1, 0x9, 0x4};
    static final byte[] pkcs9Attribute25Oid = {0x06, 0x0a, 0x2A, -0x7A, 0x48, -0x7A, -0x09, 0x0D, 0x01, 0x09, 0x19, 0x03};
    static final byte[] contentTypeOid = {0x06, 0x09, 0x2A, -0x7A, 0x48, -0x7A, -0x09, 0xD, 0x1, 0x9, 0x3};
    static final byte[] pkcs9AttributeOid = {0x06, 0x09, 0x2A, -0x7A, 0x48, -0x7A, -0x09, 0xD, 0x1, 0x9, 0x15};
    static final byte[] dataOid = {0x06, 0x09, 0x2A, -0x7a, 0x48, -0x7a, -0x09, 0x0D, 0x01, 0x07, 0x01};
    static final byte[] signedDataOid = {0x06, 0x09, 0x2A, -0x7a, 0x48, -0x7a, -0x09, 0x0D, 0x01, 0x07, 0x02};
    static final byte[] sha256DigestOid = {0x06, 0x09, 0x60, -0x7a, 0x48, 0x01, 0x65, 0x03, 0x04, 0x02, 0x01};

    /**
     * Writes a DER length at destPos and returns the bytes used; with a null destBuf it only
     * counts them. Values up to 0x7f take one byte. Larger ones take 0x80|n followed by n
     * big-endian bytes, so 300 becomes 82 01 2C and the method returns 3.
     */
    private static int writeLength(int length, @Nullable byte[] destBuf, int destPos) {
        int bytes;

        // print length into output buffer at destPos
        // return number of bytes used.
        if (length > 0x7f) {
            // count the bytes needed for the long form
            int n = 0;
            // Counts the significant bytes of length: 300 needs 2 and 0x10000 needs 3.
            for (; length >> (n * 8) != 0; n += 1) {
            }
            bytes = n;
            if (destBuf != null) {
                destBuf[destPos++] = (byte) (0x80 | bytes);
                for (int i = bytes - 1; i >= 0; --i, ++destPos) {
                    destBuf[destPos] = (byte) (0xff & (length >> (8 * i)));
                }
            }
            // Adds the 0x80|n prefix byte to the count.
            bytes++;
        } else {
            bytes = 1;
            if ((destBuf != null) && (destPos > 0)) {
                destBuf[destPos] = (byte) length;
            }
        }

        return bytes;
    }

    /**
     * Wraps src as a BIT STRING with a leading zero unused-bits byte. A 3-byte src gives 03 04 00
     * followed by the 3 bytes, 6 bytes in all.
     */
    @Nullable
    static byte[] encodeBitString(@Nullable byte[] src) {
        if (src == null) {
            return null;
        }

        final int len = src.length + 1;

        // The first call only sizes the length field, so the array is allocated exactly once.
        int totLen = len + 1 + writeLength(len, null, -1);
        byte[] data = new byte[totLen];

        data[0] = 0x03;
        int pos = 1 + writeLength(len, data, 1);
        data[pos++] = 0;
        System.arraycopy(src, 0, data, pos, src.length);

        return data;
    }

    /**
     * Wraps src as an OCTET STRING. An empty src gives 04 00.
     */
    @Nullable
    static byte[] encodeOctetString(@Nullable final byte[] src) {
        if (src == null) {
            return null;
        }

        final int len = src.length;

        final int totLen = len + 1 + writeLength(len, null, -1);
        final byte[] data = new byte[totLen];

        int pos = 1;
        data[0] = 0x04;
        pos += writeLength(len, data, pos);
        System.arraycopy(src, 0, data, pos, src.length);
        return data;
    }

    /**
     * Always returns the full tag, length and contents size, so callers can size a buffer. It
     * writes only when buffer is non-null and at least that long.
     */
    private static int writeTlv(int typeTag, @Nullable byte[] contents, byte[] buffer, int offset) {
        final int len = 1 + writeLength(contents.length, null, -1) + contents.length;

        if (buffer != null && buffer.length >= len) {
            int pos = offset;
            buffer[pos++] = (byte) typeTag;
            pos += writeLength(contents.length, buffer, pos);
            System.arraycopy(contents, 0, buffer, pos, contents.length);
        }

        return len;
    }

    /**
     * Writes tag 0x30 and reserves a single length byte, then encodes the elements after it. With
     * a null buffer pos never advances and only the size is summed.
     */
    private static int encodeSequence(List list, @Nullable byte[] buffer, int offset) {
        int pos = offset;
        if (buffer != null) {
            buffer[pos++] = 0x30;
            ++pos;
        }

        int len = 0;

        // encode the elements after room for a one byte length
        for (final Object obj : list) {
            int lenpart = encodeValue(obj, buffer, pos);
            len += lenpart;
            if (buffer != null) {
                pos += lenpart;
            }
        }

        final int tlvLen = len;
        // if the length needs more than one byte, move the contents up before writing it
        int varLen = writeLength(len, null, -1);
        len += (1 + varLen);

        if (buffer != null) {
            // A long-form length needs more than the reserved byte. For 200 content bytes varLen
            // is 2, so the contents shift from offset+2 to offset+3. System.arraycopy handles the
            // overlapping ranges.
            if (varLen > 1) {
                System.arraycopy(buffer, offset + 2, buffer, offset + 1 + varLen, tlvLen);
            }
            writeLength(tlvLen, buffer, offset + 1);
        }
        return len;
    }

    /**
     * With a null buffer only the size is returned. Otherwise each element is encoded separately,
     * and the encodings are sorted before being written after tag 0x31.
     */
    private static int encodeSet(Set set, @Nullable byte[] buffer, int offset) {
        int len = 0;

        if (buffer == null) {
            // find len
            for (final Object obj : set) {
                int lenpart = encodeValue(obj, null, -1);
                len += lenpart;
            }
            return 1 + writeLength(len, null, -1) + len;
        }

        int tlvLen = 0;
        int pos = offset;

        // build a list of the encoded values
        final List<byte[]> list = new ArrayList<byte[]>(set.size());

        for (final Object obj : set) {
            // Each element is encoded on its own so whole encodings can be compared and reordered.
            final byte[] bytes = toDerBytes(obj);
            list.add(bytes);
            tlvLen += bytes.length;
        }

        len = tlvLen;
        final int lengthFieldSize = writeLength(len, null, -1);
        len += 1 + lengthFieldSize;

        // A short buffer gets the required size back and nothing is written.
        if (buffer.length < len) {
            return len; // buffer too small
        }

        // sort the blobs
        Collections.sort(list, new Comparator<byte[]>() {
            @Override
            public int compare(byte[] ba1, byte[] ba2) {
                // Compares the bytes as unsigned values one index at a time. The length decides only when
                // the common prefix is equal.
                final int cmpLen = Math.min(ba1.length, ba2.length);

                // used only when the common prefix is identical: the shorter array sorts first
                int res = ba1.length > ba2.length ? 1 : ba1.length < ba2.length ? -1 : 0;

                for (int i = 0; i < cmpLen; i++) {
                    if ((ba1[i] & 0xff) < (ba2[i] & 0xff)) {
                        return -1;
                    } else if ((ba1[i] & 0xff) > (ba2[i] & 0xff)) {
                        return 1;
                    }
                }

                return res;
            }
        });

        // write the tag, the length and the sorted values
        buffer[pos++] = 0x31;

        pos += writeLength(tlvLen, buffer, pos);

        for (byte[] bytes : list) {
            System.arraycopy(bytes, 0, buffer, pos, bytes.length);
            pos += bytes.length;
        }

        return len;
    }

    /**
     * Returns the bytes written, or the bytes needed when buffer is null. null becomes 05 00,
     * String becomes a UTF-8 tag 0x0C, and Integer or BigInteger becomes a two's-complement
     * INTEGER, so 128 gives 02 02 00 80. Any other type counts as 0 bytes.
     */
    private static int encodeValue(@Nullable Object value, @Nullable byte[] buffer, int offset) {
        int ret = 0;

        if (value == null) {
            if (buffer != null) {
                buffer[offset] = 0x05;
                buffer[offset + 1] = 0;
            }
            ret = 2;
        } else if (value instanceof List) {
            // print sequence into output buffer at offset
            // return number of bytes used.
            ret = encodeSequence((List) value, buffer, offset);
        } else if (value instanceof Set) {
            // print set into output buffer at offset
            // return number of bytes used.
            ret = encodeSet((Set) value, buffer, offset);
        } else if (value instanceof String) {
            ret = writeTlv(0x0C, String.valueOf(value).getBytes(Charset.forName("UTF8")), buffer, offset);
        } else if (value instanceof Integer) {
            ret = writeTlv(0x02, BigInteger.valueOf((Integer) value).toByteArray(), buffer, offset);
        } else if (value instanceof BigInteger) {
            ret = writeTlv(0x02, ((BigInteger) value).toByteArray(), buffer, offset);
        } else if (value instanceof byte[]) {
            // A byte array is copied verbatim, so it must already be a complete encoding.
            final byte[] bytes = (byte[]) value;
            if (buffer != null) {
                System.arraycopy(bytes, 0, buffer, offset, bytes.length);
            }
            ret = bytes.length;
        }

        return ret;
    }

    /**
     * Return the byte encoding of an arbitrary input data structure
     * with pretensions to being DER.
     *
     * @param value null, a list, set, string, integer, BigInteger or byte array
     * @return can be empty, but never null
     */
    @Nonnull
    static byte[] toDerBytes(@Nullable Object value) {
        // The clone keeps callers from sharing the input array. An unsupported type yields an
        // empty array.
        if (value instanceof byte[]) {
            final byte[] ba = (byte[]) value;
            return ba.clone();
        } else {
            // Two passes: the first measures and the second writes into an exact-size buffer.
            final byte[] buffer = new byte[encodeValue(value, null, -1)];
            encodeValue(value, buffer, 0);
            return buffer;
        }
    }

    /**
     * Helper for building A0 tagged blobs in certificate building
     *
     * @param value an arbitrarily nested structure of lists and byte array data
     * @return CONTEXT 0 tagged structure
     */
    @Nonnull
    static byte[] encodeContextTagged(@Nullable Object value) {
        final byte[] bytes = new byte[encodeValue(value, null, -1)];
        encodeValue(value, bytes, 0);
        // Replaces the first tag byte, so a List's 30 becomes A0 with the same length and
        // contents. The value must encode to at least one byte or this index fails.
        bytes[0] = (byte) 0xA0;
        return bytes;
    }
}
