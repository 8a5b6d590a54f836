// Stand-in for the Realtime Database's DatabaseError.
package com.google.firebase.database;

/**
 * Lacks getCode and getMessage, which the real DatabaseError has.
 */
public class DatabaseError {
    public static final int PERMISSION_DENIED = -3;
    static final DatabaseError PERMISSION_DENIED_ERROR =
            new DatabaseError(PERMISSION_DENIED, "Permission denied");

    private final int code;
    private final String message;

    DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message + " (" + code + ")";
    }
}
