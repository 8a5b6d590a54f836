// Declaration standing in for a library internal that the first commit's ExoPlayer copies touch (not served);
// only the members those lines use, with plain bodies.
package com.applovin.exoplayer2.e;

public class l_2 {
}
