package com.zhuok.alrerel.host;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Starts the stand-in server (stubs/server, farmserver.Main, on the test class path) in this JVM on 127.0.0.1 (or the
 * address in -Dfarmserver.host), once.
 * If something already answers on the app server's port (a server started with stubs/server/run.sh), that one is used.
 */
public final class StandIn {
    private static boolean started;

    private StandIn() {
    }

    public static synchronized void ensureRunning() throws Exception {
        // 9980 is the app server's port. Any server answering there counts as running, including
        // one outside this JVM.
        if (started || answers(9980)) {
            started = true;
            return;
        }
        // A farmserver.ports value that is already set is never overridden. The probe only picks
        // the default.
        if (System.getProperty("farmserver.ports") == null && !canBind(80)) {
            // not allowed to listen on port 80 here (not root): the device server part is left out
            System.setProperty("farmserver.ports", "9980,9982");
            System.out.println("stand-in server: port 80 not available, device server (/equipment/ on device.example) not started");
        }
        farmserver.Main.main(new String[0]);
        started = true;
    }

    private static String address() {
        return System.getProperty("farmserver.host", "127.0.0.1");
    }

    private static boolean canBind(int port) {
        // The socket is closed at once, so the probe only tests permission to bind and leaves the
        // port free.
        try (ServerSocket s = new ServerSocket(port, 1, InetAddress.getByName(address()))) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static boolean answers(int port) {
        try (Socket s = new Socket()) {
            // The 300 ms timeout keeps the probe short when nothing listens.
            s.connect(new InetSocketAddress(address(), port), 300);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
