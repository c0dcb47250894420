/*
 * Writes ints low byte first and strings with a zero terminator into byte arrays the caller sizes;
 * each writer returns the next free offset so writes chain.
 */
package unnamed;

public class ByteUtil {
	public static int writeInt(int num, byte[] buffer, int offset) {
		buffer[offset + 0] = (byte) (num >> 0);
		buffer[offset + 1] = (byte) (num >> 8);
		buffer[offset + 2] = (byte) (num >> 16);
		buffer[offset + 3] = (byte) (num >> 24);
		return offset + 4;
	}
	
	/**
	 * Reads four bytes low byte first, so 01 00 00 00 gives 1.
	 */
	public static int readInt(byte[] buffer, int offset) {
		return ((((buffer[offset + 3] & 0xff) << 8
				| (buffer[offset + 2] & 0xff)) << 8 | (buffer[offset + 1] & 0xff)) << 8)
				| (buffer[offset + 0] & 0xff);
	}
	
	public static int writeString(byte[] buffer, int offset, String val)
	{
		if (val != null)
		{
			byte[] bytes = val.getBytes();
			int len = bytes.length;
			System.arraycopy(bytes, 0, buffer, offset, len);
			offset += len;
		}
		// A null string still writes this terminator, so it takes one byte.
		buffer[offset] = 0;
		return offset + 1;
	}
}
