// Declaration standing in for a library internal that the first commit's ExoPlayer copies touch (not served);
// only the members those lines use, with plain bodies.
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.ac;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.l.m_2;

public class a_2 {
    public static void c0(b_2.a_2 eventTime, b_2 listener) {
    }

    public static void V(b_2.a_2 eventTime, ac mediaItem, b_2 listener) {
    }

    public static void R(b_2.a_2 eventTime, e_2 counters, b_2 listener) {
    }

    public static void M(a_2 collector, an player, b_2 listener, m_2 flags) {
    }
}
