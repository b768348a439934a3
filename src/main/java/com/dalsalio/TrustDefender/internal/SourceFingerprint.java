/*
 * Describes one fingerprint source by kind, name, source text, a sorted set of short key indexes
 * and a numeric ticket, and renders it in two forms. appendIndexes writes a compact tag: r or i
 * depending on kind, the name, and the zero-padded hex positions in a caller's key list whose
 * values appear in sortedKeys. toString writes the name, source and ticket with suffix markers,
 * followed by the key names resolved through the InterfaceProvider singleton.
 */
package com.dalsalio.TrustDefender.internal;

import java.util.Arrays;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

@SuppressWarnings("WeakerAccess")
class SourceFingerprint
{
    final int kind;
    final String name;
    final String source;
    /**
     * Must be sorted ascending, because appendIndexes searches it with Arrays.binarySearch.
     */
    private final short[] sortedKeys;
    private final long ticket;

    final void appendIndexes(@Nonnull final StringBuilder dest, @Nullable final short[] keyNames)
    {
        // Writes r for a positive kind and i for zero or a negative kind.
        dest.append(this.kind > 0 ? "r" : "i");
        dest.append(":");
        if (this.name != null)
            dest.append(this.name);
        // When keyNames is null, neither the second colon nor any indexes are written.
        if (keyNames != null)
        {
            dest.append(":");
            if (this.sortedKeys != null)
            {
                // The width is derived from the list length, so every index fits. With 20 keys the
                // width is 2, and a match at index 5 is written as 05.
                final int width = hexDigitCount(keyNames.length);
                for (int i = 0; i < keyNames.length; ++i)
                {
                    final short keyName_index = keyNames[i];
                    if (Arrays.binarySearch(this.sortedKeys, keyName_index) >= 0)
                    {
                        final String hex = Integer.toHexString(i);
                        dest.append("00000000".substring(0, width - hex.length()));
                        dest.append(hex);
                    }
                }
            }
        }
    }

    static int hexDigitCount(final int num)
    {
        // Computes the bit length rounded up to whole hex digits. For 20 (5 bits) this gives (5 +
        // 3) / 4 = 2, for 16 it gives 2, and for 0 it gives 0.
        return (32 - Integer.numberOfLeadingZeros(num) + 4 - 1) / 4;
    }

    public SourceFingerprint(final String name, final String source, final short[] sortedKeys, final long ticket, final int kind)
    {
        this.name = name;
        this.kind = kind;
        this.sortedKeys = sortedKeys;
        this.source = source;
        this.ticket = ticket;
    }

    @Nonnull
    @Override
    public String toString()
    {
        final StringBuilder out = new StringBuilder();
        out.append(this.name);
        out.append(":n;");
        out.append(this.source);
        out.append(":s;");
        out.append(this.ticket);
        out.append(":p");

        final InterfaceProvider interfaceProvider = InterfaceProvider.getInstance();
        final String[] keys = interfaceProvider.getKeyNames(this.sortedKeys);
        if (keys != null)
            for (final String key : keys)
            {
                out.append(";");
                out.append(key);
            }
        return out.toString();
    }
}
