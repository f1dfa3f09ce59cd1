package com.google.gson;

/**
 * Unchecked exception, so callers are not forced to declare it. All three constructors only pass
 * their arguments to RuntimeException.
 */
public class o0Oo0O extends RuntimeException {
    /**
     * Fixed serial id, so serialized instances stay readable while the class shape is kept.
     */
    static final long serialVersionUID = -4086729973971783390L;

    public o0Oo0O(Exception exc) {
        super(exc);
    }

    public o0Oo0O(String str) {
        super(str);
    }

    public o0Oo0O(String str, Throwable th) {
        super(str, th);
    }
}
