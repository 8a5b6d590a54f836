// Declaration standing in for a library internal that the first commit's Facebook-SDK copies touch (not served);
// only the members those lines use, with plain bodies.
package com.facebook;

public class FacebookRequestError {
    public Exception k;
}
