// Stand-in for Glide's Encoder: writes data to a file.
package v3;

import java.io.File;

public interface d_2 {
    boolean e(Object data, File file, g_2 options);
}
