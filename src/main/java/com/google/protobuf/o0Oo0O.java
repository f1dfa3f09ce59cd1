package com.google.protobuf;

public final class o0Oo0O {
    public static final o0OO0oo0_2 ooOooo0o = new o0OO0oo0_2();
    /**
     * Holds the full schema when that class is on the classpath and null otherwise, so readers
     * must check for null.
     */
    public static final oOOo0o0_2<?> o00oo0o0;

    static {
        oOOo0o0_2<?> fullSchema = null;
        try {
            // Loaded reflectively so that builds without the full schema class still load this
            // class.
            fullSchema = (oOOo0o0_2) Class.forName("com.google.protobuf.ExtensionSchemaFull").getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            // stays null when the class cannot be loaded
        }
        o00oo0o0 = fullSchema;
    }
}
