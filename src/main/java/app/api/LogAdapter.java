package app.api;

import k.m0.a.b;
import n.a.a.c;

public final class LogAdapter implements b {
    @Override
    public void a(String message) {
        // Each message is passed on unchanged with no format arguments.
        c.a(message, new Object[0]);
    }
}
