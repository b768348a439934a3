// Stand-in for the device-profiling host: takes the <handle ... /> text, records its session ids and answers.
package stub.profiling;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ProfilingHost {

    private static final Pattern HANDLE = Pattern.compile("^<handle .*session_id=(\\S+) .*/>$", Pattern.DOTALL);
    private static final Set<String> sesiones = ConcurrentHashMap.newKeySet();
    private static ServerSocket servidor;

    public static void main(String[] args) throws IOException {
        int puerto = args.length > 0 ? Integer.parseInt(args[0]) : 18082;
        System.out.println("Profiling host stand-in on 127.0.0.1:" + puerto);
        servir(new ServerSocket(puerto, 50, InetAddress.getLoopbackAddress()));
    }

    /** Starts it in this process once; later calls do nothing. */
    public static synchronized void start(int puerto) throws IOException {
        if (servidor == null) {
            servidor = new ServerSocket(puerto, 50, InetAddress.getLoopbackAddress());
            Thread hilo = new Thread(() -> servir(servidor), "profiling-host");
            hilo.setDaemon(true);
            hilo.start();
        }
    }

    /** Session ids of the handles received so far. */
    public static Set<String> sesiones() {
        return sesiones;
    }

    private static void servir(ServerSocket servidor) {
        while (!servidor.isClosed()) {
            try {
                Socket s = servidor.accept();
                new Thread(() -> atender(s)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void atender(Socket s) {
        try (s) {
            s.setSoTimeout(30000);
            InputStream in = s.getInputStream();
            StringBuilder texto = new StringBuilder();
            int c;
            while (texto.indexOf("/>") < 0 && (c = in.read()) != -1) {
                texto.append((char) c);
            }
            Matcher m = HANDLE.matcher(texto);
            if (!m.matches()) {
                return;
            }
            sesiones.add(m.group(1));
            // The sender reads one character, then sends its NULs and waits for one more.
            OutputStream out = s.getOutputStream();
            out.write("OK".getBytes());
            out.flush();
            while (in.read() != -1) {
                // until the sender closes
            }
        } catch (IOException ignored) {
            // the sender went away
        }
    }
}
