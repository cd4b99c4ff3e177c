// Stand-in for Glide's ByteBufferUtil.toFile: writes a whole buffer to a file.
package s4;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class a_2 {
    public static void b(ByteBuffer buffer, File file) throws IOException {
        buffer.position(0);
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw"); FileChannel channel = raf.getChannel()) {
            raf.setLength(0);
            channel.write(buffer);
            channel.force(false);
        }
    }
}
