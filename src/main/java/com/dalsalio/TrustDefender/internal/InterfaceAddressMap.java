/*
 * Builds text maps of the host's network interfaces when constructed: IPv4 address to interface
 * name, IPv6 address to interface name, and MAC address to interface name. Interface data comes
 * from InterfaceProvider when it returns entries, otherwise from NetworkInterface enumeration. The
 * four identity fields start null and are filled by mergeFields, which reports completeness once
 * orgId, tagId, sessionId and hostName are all set; equals compares only those four.
 */
package com.dalsalio.TrustDefender.internal;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.TreeMap;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

class InterfaceAddressMap {

    private static final String logTag = DebugLogger.tagFor(InterfaceAddressMap.class);

    @Nullable
    String tagId = null;

    @Nullable
    String orgId = null;

    @Nullable
    String hostName = null;

    @Nullable
    String sessionId = null;

    /**
     * Holds StringUtil.mapToString output from the constructor, where a local TreeMap of the same
     * name shadows this field.
     */
    @Nullable
    String ipv4Map = null;

    @Nullable
    String ipv6Map = null;

    @Nullable
    String macMap = null;

    @Nullable
    String extraLabel = null;

    InterfaceAddressMap() {

        // TreeMap keeps its keys sorted, so the rendered strings list addresses in a stable order
        // whatever the enumeration order. A repeated address keeps the last interface name put for
        // it.
        final TreeMap<String,String> ipv4Map = new TreeMap<>() ;
        final TreeMap<String,String> ipv6Map = new TreeMap<>() ;
        final TreeMap<String,String> macMap = new TreeMap<>() ;

        final InterfaceProvider ifaceProvider = InterfaceProvider.getInstance();
        final InterfaceInfo[] interfaces = ifaceProvider.getInterfaces();

        if (interfaces != null && interfaces.length > 0) {

            for (final InterfaceInfo iface : interfaces) {

                // The MAC is recorded before the dummy check, so dummy interfaces still add
                // hardware addresses but none of their IP addresses.
                if (StringUtil.isMacAddress(iface.hardwareAddress)) {
                    macMap.put(iface.hardwareAddress, iface.interfaceName);
                }

                if (iface.interfaceName.startsWith("dummy")) {
                    // It's a dummy interface, ignore
                    continue;
                }

                final InetAddress[] addresses = iface.addresses;

                if (addresses.length > 0) {
                    for (final InetAddress addr : addresses) {
                        addAddress(addr, iface.interfaceName, ipv4Map, ipv6Map);
                    }
                }

            }

        } else {

            // Taken only when the provider returns null or an empty array. A SocketException stops
            // the enumeration, and whatever was already collected is still rendered below.
            try {
                final Enumeration<NetworkInterface> interfaceEnum = NetworkInterface.getNetworkInterfaces();

                if (interfaceEnum != null) {

                    for (NetworkInterface iface; interfaceEnum.hasMoreElements();) {

                        iface = interfaceEnum.nextElement();

                        final String name = iface.getName();

                        // The raw bytes are converted to text and kept only if
                        // StringUtil.isValidMacAddress accepts them; the provider path uses
                        // isMacAddress instead.
                        if (iface.getHardwareAddress() != null) {
                            final String hardwareAddress = StringUtil.toMacString(iface.getHardwareAddress());

                            if (StringUtil.isValidMacAddress(hardwareAddress)) {
                                macMap.put(hardwareAddress, name);
                            }
                        }

                        if (name.startsWith("dummy")) {
                            // It's a dummy interface, ignore
                            continue;
                        }

                        for (Enumeration<InetAddress> enm = iface.getInetAddresses(); enm.hasMoreElements(); ) {
                            addAddress(enm.nextElement(), name, ipv4Map, ipv6Map);
                        }
                    }

                }
            } catch (final SocketException ignore) {
            }
        }

        this.ipv4Map = StringUtil.mapToString(ipv4Map);
        this.ipv6Map = StringUtil.mapToString(ipv6Map);
        this.macMap = StringUtil.mapToString(macMap);

    }

    /**
     * Fills each still-null field from other by index: 0 org, 1 tag, 2 session, 3 host. Set fields
     * are never overwritten and null entries are skipped. An array shorter than four is ignored,
     * but the completeness check still runs. Example: with only orgId set, merging
     * {"o","t",null,"h"} sets tagId and hostName and returns false because sessionId is still
     * null.
     */
    final boolean mergeFields(@Nullable final String[] other) {

        if (other != null && other.length >= 4) {

            if(this.orgId == null && other[0] != null) {
                this.orgId = other[0];
            }

            if(this.tagId == null && other[1] != null) {
                this.tagId = other[1];
            }

            if(this.sessionId == null && other[2] != null) {
                this.sessionId = other[2];
            }

            if(this.hostName == null && other[3] != null) {
                this.hostName = other[3];
            }

        }

        // complete only once orgId, tagId, sessionId and hostName are all known

        return ((this.orgId != null) &&
                (this.tagId != null) &&
                (this.sessionId != null) &&
                (this.hostName != null));
    }

    /**
     * Starts false and becomes true only for an InterfaceAddressMap, then any mismatch in the four
     * identity fields clears it; two nulls count as a match. The address and MAC maps are not
     * compared.
     */
    @Override
    public boolean equals(@Nullable Object obj) {

        boolean equal = false;

        if (obj != null && obj instanceof InterfaceAddressMap) {

            equal = true;

            if (obj == this) {
                return true;
            }

            InterfaceAddressMap o = (InterfaceAddressMap) obj;

            if ((this.tagId != null && !this.tagId.equals(o.tagId)) ||
                    (this.tagId == null && o.tagId != null)) {
                equal = false;
            }

            if ((this.sessionId != null && !this.sessionId.equals(o.sessionId)) ||
                    (this.sessionId == null && o.sessionId != null)) {
                equal = false;
            }

            if ((this.hostName != null && !this.hostName.equals(o.hostName)) ||
                    (this.hostName == null && o.hostName != null)) {
                equal = false;
            }

            if ((this.orgId != null && !this.orgId.equals(o.orgId)) ||
                    (this.orgId == null && o.orgId != null)) {
                equal = false;
            }
        }

        return equal;

    }

    /**
     * Loopback addresses are dropped. For IPv6 a scope suffix after % is cut off, so
     * "fe80::1%wlan0" is stored as "fe80::1", and two scopes of one address then share a single
     * key.
     */
    private static void addAddress(@Nonnull final InetAddress addr,
                                   @Nonnull final String name,
                                   @Nonnull final TreeMap<String,String> ipv4Map,
                                   @Nonnull final TreeMap<String,String> ipv6Map) {

        if (!addr.isLoopbackAddress()) {

            if (addr instanceof Inet4Address) {
                ipv4Map.put(addr.getHostAddress(), name);
            } else if (addr instanceof Inet6Address) {

                final String addrStr = addr.getHostAddress();

                final int percentIndex = addrStr.indexOf("%");

                String tmp;
                if (percentIndex > 0) {
                    tmp = addrStr.substring(0, percentIndex);
                } else {
                    tmp = addrStr;
                }

                ipv6Map.put(tmp, name);
            }

        }
    }

    enum NetworkType {

        BLUETOOTH("bluetooth tethering"),
        CELLULAR("cellular"),
        MOBILE("mobile"),
        WIFI("wifi"),
        ETHERNET("ethernet");

        final String label;

        NetworkType(final String label) {
            this.label = label;
        }
    }

    /**
     * Holds one interface as supplied by InterfaceProvider. hardwareAddress may be null and is
     * checked with StringUtil.isMacAddress before use, while addresses must be non-null because
     * the constructor reads its length directly.
     */
    static class InterfaceInfo {

        @Nonnull
        final String interfaceName;

        @Nullable
        final String hardwareAddress;

        @Nonnull
        final InetAddress[] addresses;

        public InterfaceInfo(@Nonnull String interfaceName,
                             @Nullable String hardwareAddress,
                             @Nonnull InetAddress[] addresses) {

            this.interfaceName = interfaceName;
            this.hardwareAddress = hardwareAddress;
            this.addresses = addresses;
        }

    }

}
