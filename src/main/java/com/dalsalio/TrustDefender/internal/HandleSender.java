/*
 * Runs as a task that opens a TCP socket to a host, writes one handle element holding the session,
 * org and w values, and reads one character to learn whether the host responded. If a character
 * arrives, it sends fifteen NUL characters and waits for one more read before tidying up. The
 * answered flag is the only result a caller can inspect after run returns.
 */
package com.dalsalio.TrustDefender.internal;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.annotation.Nonnull;

/**
 * Opens a connection to host on port 8080 (setting tcs.profiling.port), sends one handle element
 * carrying the session, org and w values, and then closes. Every connection or I/O failure is
 * swallowed; answered tells whether the host replied.
 */
class HandleSender implements Runnable {

    private static final String logTag = DebugLogger.tagFor(HandleSender.class);

    @Nonnull
    private final String host;

    @Nonnull
    private final String orgId;

    @Nonnull
    private final String sessionId;

    @Nonnull
    private final String wParam;

    private final int timeoutMillis;

    /**
     * Set to true only when the first read returns a character; it stays false on a timeout, on an
     * early close and on every caught failure.
     */
    boolean answered;

    public HandleSender(@Nonnull final String host,
                        @Nonnull final String orgId,
                        @Nonnull final String sessionId,
                        @Nonnull final String wParam,
                        final int timeoutMillis) {

        this.host = host;
        this.orgId = orgId;
        this.sessionId = sessionId;
        this.wParam = wParam;
        this.timeoutMillis = timeoutMillis;

    }

    @Override
    public void run() {

        Socket s = null;
        BufferedWriter out = null;
        BufferedReader in = null;

        try {

            // Integer.getInteger falls back to 8080 when the system property is unset or is not a
            // valid integer.
            s = new Socket(host, Integer.getInteger("tcs.profiling.port", 8080));
            s.setSoTimeout(timeoutMillis);
            final OutputStream str = s.getOutputStream();
            out = new BufferedWriter(new PrintWriter(str));
            in = new BufferedReader(new InputStreamReader(s.getInputStream()));

            out.write("<handle sig=FF44EE55 session_id=" + sessionId + " org_id=" + orgId + " w=" + wParam + " />");
            // BufferedWriter holds the text until flushed, so without this the host would not see
            // the element and the read would wait out the timeout.
            out.flush();
            // read() gives -1 when the host closes without sending. A timeout throws
            // SocketTimeoutException, an IOException, so it lands in the catch below.
            int c = in.read();
            if (c != -1) {
                answered = true;
                char[] q = new char[1];
                q[0] = '\0';
                for (int i = 0; i < 15; i++) {
                    out.write(q);
                }
                out.flush();
                // The result of this second read is not inspected; it only waits for a reply or a
                // timeout before closing.
                c = in.read();
            }

        } catch (final UnknownHostException e) {
            // connection failures are silently ignored
        } catch (final IOException e) {
            // connection failures are silently ignored
        } finally {
            DebugLogger.log(logTag, "Tidying up");
            // Closing the socket first also closes its streams, and the empty catches absorb any
            // IOException from the later close calls.
            if (s != null) {
                //noinspection EmptyCatchBlock
                try {
                    s.close();
                } catch (IOException e) {
                }
            }

            if (out != null) {
                //noinspection EmptyCatchBlock
                try {
                    out.close();
                } catch (IOException e) {
                }
            }

            if (in != null) {
                //noinspection EmptyCatchBlock
                try {
                    in.close();
                } catch (IOException e) {
                }
            }

        }

    }


}
