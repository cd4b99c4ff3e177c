// Stand-in for Glide's Options; the encoder reads none.
package v3;

public final class g_2 {
}
