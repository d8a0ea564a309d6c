/*
 * Test HTTP server on a random loopback port that answers every path with the public status and
 * body. It sets itself as the JVM's http proxy, so plain-http requests to any host reach it.
 * stop() puts back the previous proxy properties and shuts the server down.
 */
package com.normedex;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;

/** A throwaway HTTP server reached as the JVM's http proxy, for answers the backend stand-in never gives (no length). */
public class LocalHttp {
    public int status = 200;
    public byte[] body = new byte[0];
    public boolean chunked;
    private final HttpServer server;
    private final String oldHost = System.getProperty("http.proxyHost"), oldPort = System.getProperty("http.proxyPort");

    public LocalHttp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // sendResponseHeaders takes 0 for chunked output with no length, -1 for no body, or
            // else the exact length. So chunked=true sends the body with no Content-Length.
            ex.sendResponseHeaders(status, chunked ? 0 : body.length == 0 ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        restore("http.proxyHost", oldHost);
        restore("http.proxyPort", oldPort);
        server.stop(0);
    }

    private static void restore(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }
}
