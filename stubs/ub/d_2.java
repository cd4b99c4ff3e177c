// Stand-in for protobuf's ByteString: size and byte at an index.
package ub;

public class d_2 {
    private final byte[] bytes;

    public d_2(byte[] bytes) {
        this.bytes = bytes;
    }

    public int size() {
        return bytes.length;
    }

    public byte e(int index) {
        return bytes[index];
    }
}
