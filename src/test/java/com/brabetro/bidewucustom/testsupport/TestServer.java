package com.brabetro.bidewucustom.testsupport;

import com.brabetro.standin.StandInServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Starts the stand-in backend server once per JVM on the port of the setting {@code bidewu.server}
 * (the one HttpConfig reads). Safe to call from every test: Robolectric sandboxes load this class
 * again, so "started" means "the port already answers".
 */
public final class TestServer {

    private TestServer() {
    }

    public static synchronized void start() {
        int port = StandInServer.port();
        if (answers(port)) {
            return;
        }
        try {
            new StandInServer().start(port);
        } catch (IOException e) {
            // another sandbox may have bound it meanwhile
            if (!answers(port)) {
                throw new IllegalStateException("stand-in server can't start on port " + port, e);
            }
        }
    }

    private static boolean answers(int port) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", port), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
