package net.pelvevel.isporty.models;

/**
 * A failed call, with the text shown to the user, the server's message and the HTTP code.
 */
public class RetrofitError {

    public String error;
    public String message;
    public int code;

    public RetrofitError(String error, int code) {
        this(error, null, code);
    }

    public RetrofitError(String error, String message, int code) {
        this.error = error;
        this.message = message;
        this.code = code;
    }
}
