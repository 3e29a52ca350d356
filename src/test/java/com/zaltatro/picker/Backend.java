/*
 * Runs a backend for each test on a loopback port and points the app's ApiClient at it. The
 * backend is either the stub BackendServer, whose Store the tests seed and read, or a bare
 * HttpServer whose replies come from a function the test passes in. start() and fake() both
 * replace whatever server the static fields hold, and stop() ends both, so every test should call
 * stop() in its teardown. waitFor() drives Robolectric's main looper, so that replies delivered
 * from network threads reach the screens.
 */
package com.zaltatro.picker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zaltatro.picker.net.ApiClient;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BiFunction;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;
import stubserver.Store;

/**
 * Test helper: the stub backend in-process on a free loopback port, with the app pointed at it, and a
 * bounded wait that runs the main looper while OkHttp answers from its own threads.
 */
public class Backend {
    /**
     * The running stub backend, or null when none runs. start() and stop() share it across the
     * JVM's tests.
     */
    private static BackendServer server;
    /**
     * The server set up by fake(), or null. stop() also ends it, so a later start() never leaves
     * it bound.
     */
    private static HttpServer fake;

    /**
     * A fresh server (empty state) for this test, and a fresh EventBus: screens of earlier tests are never
     * destroyed, and their subscriptions would otherwise take this test's events.
     */
    public static Store start() {
        // Closes any server left from an earlier test, whether stub or fake, before a new one
        // takes its place.
        stop();
        try {
            // Clearing the static default instance makes the next EventBus.getDefault() build a
            // new, empty bus.
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            // The reflection and IO failures are rethrown unchecked, so tests need no throws
            // clause.
            throw new IllegalStateException(e);
        }
        try {
            // Port 0 lets the system pick a free port, and baseUrl() below then carries the actual
            // one.
            server = BackendServer.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // This must come after the server is up, because the URL holds the port it was given.
        ApiClient.init(server.baseUrl());
        // The Store is returned so a test can put users, tokens and posts in directly and read
        // what the app wrote.
        return server.store();
    }

    /**
     * Both fields are nulled, so stop() can run twice, as when start() follows a teardown.
     */
    public static void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
        if (fake != null) {
            // A delay of 0 closes the server without waiting for open exchanges to finish.
            fake.stop(0);
            fake = null;
        }
    }

    /**
     * Points the app at a server that answers what the stub backend never does: HTTP 200 with what
     * answer gives for the request's path and body, or HTTP 500 where it gives null. stop() ends it.
     */
    public static void fake(BiFunction<String, String, String> answer) {
        try {
            fake = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        fake.createContext("/", exchange -> {
            // The whole request body is read first, so answer can match on its JSON.
            String in = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String reply = answer.apply(exchange.getRequestURI().getPath(), in);
            byte[] out = (reply == null ? "" : reply).getBytes(StandardCharsets.UTF_8);
            // Length -1 means no body, as required when the reply is empty. A null reply gives 500
            // with no body, and "{}" gives 200 with 2 bytes.
            exchange.sendResponseHeaders(reply == null ? 500 : 200, out.length == 0 ? -1 : out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        fake.start();
        // The port is the one the system chose when the server was created with port 0.
        ApiClient.init("http://127.0.0.1:" + fake.getAddress().getPort());
    }

    /** Runs the main looper until condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is ten seconds from now. The condition is checked before each idle, so a
        // condition that already holds returns at once.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // This runs the main-thread tasks posted so far, including callbacks that network
            // threads handed to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives background threads time to answer without a busy spin.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored rather than swallowed. The loop still ends at the
                // deadline.
                Thread.currentThread().interrupt();
            }
        }
        // One last idle lets work posted right as the condition changed, or just before the
        // deadline, run before the final check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out waiting", condition.getAsBoolean());
    }
}
