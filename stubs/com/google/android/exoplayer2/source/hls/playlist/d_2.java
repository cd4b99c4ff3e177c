// Stand-in for ExoPlayer's HLS master playlist: the fields CoreUtils copies.
package com.google.android.exoplayer2.source.hls.playlist;

import java.util.List;
import java.util.Map;

public class d_2 {
    public final String a;
    public final List b;
    public final boolean c;
    public final List e, f, g, h, i;
    public final Object j;
    public final List k;
    public final Map l;
    public final List m;

    public d_2(String a, List b, List e, List f, List g, List h, List i, Object j, List k,
               boolean c, Map l, List m) {
        this.a = a;
        this.b = b;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.c = c;
        this.l = l;
        this.m = m;
    }
}
