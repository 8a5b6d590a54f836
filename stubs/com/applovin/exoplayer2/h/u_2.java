// Declaration standing in for a library internal that the first commit's ExoPlayer copies touch (not served);
// only the members those lines use, with plain bodies.
package com.applovin.exoplayer2.h;

import com.applovin.exoplayer2.e.l_2;

public final class u_2 {
    public static final class a_2 {
        public static s_2 b(l_2 extractorsFactory) {
            return new s_2();
        }
    }
}
