package com.lorrilia.prinonia.server;

/** Thrown by a handler: answered as the envelope with this code (not 200), success false and the message. */
public final class Failure extends RuntimeException {

    public final int code;

    public Failure(int code, String message) {
        super(message);
        this.code = code;
    }

    public Failure(String message) {
        this(400, message);
    }
}
