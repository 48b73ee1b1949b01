// Stand-in for a media parser's byte array reader.
package adinternal;

public final class ByteReader {
    public final byte[] data;

    public int position;

    public int limit;

    public ByteReader(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    public void setPosition(int position) {
        if (position < 0 || position > limit) {
            throw new IllegalArgumentException("position " + position + " outside 0.." + limit);
        }
        this.position = position;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xff;
    }

    /** Big-endian. */
    public int readInt() {
        return readUnsignedByte() << 24 | readUnsignedByte() << 16 | readUnsignedByte() << 8 | readUnsignedByte();
    }

    public void readBytes(byte[] buffer, int offset, int length) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }
}
