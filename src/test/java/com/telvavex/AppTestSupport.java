package com.telvavex;

import com.telvavex.server.StubServer;

import org.junit.BeforeClass;

/**
 * Starts the replacement backend once, on the port that app.server names, before the app starts.
 */
public abstract class AppTestSupport {

    private static StubServer server;

    @BeforeClass
    public static synchronized void startServer() {
        if (server == null) {
            String url = System.getProperty("app.server", "http://127.0.0.1:8890");
            server = StubServer.start(Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
        }
    }

    protected static StubServer server() {
        return server;
    }
}
