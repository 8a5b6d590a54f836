// Declaration standing in for a library internal that the first commit's Firebase Messaging copies touch (not served);
// only the members those lines use, with plain bodies.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class v {
    public final Map<String, Object> b = new HashMap<>();
}
