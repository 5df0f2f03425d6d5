// Replacement for com.yimi.ymhttp (the app's HTTP helper library): a reply that was not a success,
// carrying the server's code, or code 0 with the server's message.
package com.yimi.ymhttp.exception;

public class HttpTimeException extends RuntimeException {
    private final int code;

    public HttpTimeException(int code) {
        super("result code " + code);
        this.code = code;
    }

    public HttpTimeException(String message) {
        super(message);
        this.code = 0;
    }

    public int getCode() {
        return code;
    }
}
