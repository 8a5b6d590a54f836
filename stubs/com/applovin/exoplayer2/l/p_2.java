// Declaration standing in for a library internal that the first commit's ExoPlayer copies touch (not served);
// only the members those lines use, with plain bodies.
package com.applovin.exoplayer2.l;

public final class p_2 {
    public interface a_2 {
        void invoke(Object listener);
    }

    public interface b_2 {
        void invoke(Object listener, m_2 flags);
    }
}
