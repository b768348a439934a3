/*
 * Wraps a TLS socket factory from a freshly initialised SSLContext and limits each socket it
 * creates to TLSv1.2. Cipher suite queries go straight to the delegate, while every createSocket
 * variant passes the delegate's socket through enableTls12 before returning it.
 */
package com.dalsalio.TrustDefender.internal;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;

import javax.annotation.Nullable;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

class TlsSocketFactory extends SSLSocketFactory {

    private static final String logTag = DebugLogger.getTag(TlsSocketFactory.class);

    private SSLSocketFactory delegate;

    public TlsSocketFactory() {
        try {
            final SSLContext context = SSLContext.getInstance("TLS");
            // Null arguments make init use the installed default key managers, trust managers and
            // SecureRandom.
            context.init(null, null, null);
            delegate = context.getSocketFactory();
        } catch (GeneralSecurityException fallbackToCaller) {
            // delegate stays unset
        }
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Nullable
    @Override
    public Socket createSocket(Socket socket, String s, int i, boolean b) throws IOException {
        // Layering variant over an existing socket: its arguments pass through unchanged, and the
        // returned socket gets the same TLSv1.2 restriction as newly connected ones.
        return enableTls12(delegate.createSocket(socket, s, i, b));
    }

    @Nullable
    @Override
    public Socket createSocket(String s, int i) throws IOException {
        return enableTls12(delegate.createSocket(s, i));
    }

    @Nullable
    @Override
    public Socket createSocket(String s, int i, InetAddress inetAddress, int i2) throws IOException {
        return enableTls12(delegate.createSocket(s, i, inetAddress, i2));
    }

    @Nullable
    @Override
    public Socket createSocket(InetAddress inetAddress, int i) throws IOException {
        return enableTls12(delegate.createSocket(inetAddress, i));
    }

    @Nullable
    @Override
    public Socket createSocket(InetAddress inetAddress, int i, InetAddress inetAddress2, int i2) throws IOException {
        return enableTls12(delegate.createSocket(inetAddress, i, inetAddress2, i2));
    }

    @Nullable
    private static Socket enableTls12(@Nullable Socket socket) {
        // Null and non-SSL sockets are returned as given.
        if (socket != null && socket instanceof SSLSocket) {
            // setEnabledProtocols replaces the whole protocol list, so TLSv1.2 becomes the only
            // enabled protocol. If the platform rejects that name with IllegalArgumentException,
            // the socket keeps its default protocols.
            try {
                ((SSLSocket) socket).setEnabledProtocols(new String[]{"TLSv1.2"});
            } catch (IllegalArgumentException e) {
                // TLS 1.2 not supported: keep the socket's default protocols
            }
        }

        return socket;
    }
}
