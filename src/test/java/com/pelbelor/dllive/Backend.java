package com.pelbelor.dllive;

import com.pelbelor.stub.StubServer;

import java.io.IOException;
import java.net.BindException;

/** Starts the stub server once for the tests, on the port of the setting "stub.port". */
public final class Backend {
    private static StubServer server;

    private Backend() {
    }

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = StubServer.start(Integer.getInteger("stub.port", 18090));
        } catch (BindException e) {
            // already started by another Robolectric sandbox of this test run
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
