// Stand-in for ExoPlayer's HLS master playlist constructor used for copies.
package com.google.android.exoplayer2.source.hls.playlist;

import java.util.List;
import java.util.Map;

public class b_2 extends d_2 {
    public b_2(String a, List b, List e, List f, List g, List h, List i, Object j, List k,
               boolean c, Map l, List m) {
        super(a, b, e, f, g, h, i, j, k, c, l, m);
    }
}
