// Declaration standing in for a library internal that the first commit's Firebase Messaging copies touch (not served);
// only the members those lines use, with plain bodies.
package com.google.firebase.messaging;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class i_2 {
    public static void a(i_2 receiver, Intent intent, Task task) {
    }
}
