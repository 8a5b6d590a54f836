// Stand-in for Firebase's FirebaseOptions: the project id and the optional database URL.
package com.google.firebase;

public final class FirebaseOptions {
    public final String projectId;
    public final String databaseUrl;

    public FirebaseOptions(String projectId, String databaseUrl) {
        this.projectId = projectId;
        this.databaseUrl = databaseUrl;
    }
}
