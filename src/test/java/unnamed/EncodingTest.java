/*
 * Plain JUnit checks of ByteUtil's little-endian int and string encoding and of ParamMap's query
 * string.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class EncodingTest
{
	@Test
	public void byteUtilIsLittleEndian()
	{
		byte[] buffer = new byte[8];
		// writeInt answers the offset just past its four bytes, here 1 + 4 = 5, and stores the
		// lowest byte first.
		assertEquals(5, ByteUtil.writeInt(0x01020304, buffer, 1));
		assertArrayEquals(new byte[] {0, 4, 3, 2, 1, 0, 0, 0}, buffer);
		assertEquals(0x01020304, ByteUtil.readInt(buffer, 1));
		ByteUtil.writeInt(-81, buffer, 0);
		assertEquals(-81, ByteUtil.readInt(buffer, 0));
		// A null string becomes one zero byte, which overwrites the 1 left at index 4, so the next
		// offset is 4 + 1 = 5.
		assertEquals(5, ByteUtil.writeString(buffer, 4, null));
		assertEquals(0, buffer[4]);
		// With a UTF-8 default charset the two syllables take six bytes, so 1 + 6 plus one more
		// byte, as for null, gives 8.
		assertEquals(8, ByteUtil.writeString(buffer, 1, "지원"));
		assertArrayEquals("지원".getBytes(), Arrays.copyOfRange(buffer, 1, 7));
	}

	@Test
	public void paramMapQueryString()
	{
		ParamMap map = new ParamMap();
		map.put("a", null);
		map.put("b", 2);
		assertEquals("", new ParamMap().toQueryString());
		// Entry order isn't fixed, so pairs are compared as a set, and a null value still writes
		// its key and an empty value.
		assertEquals(new HashSet<>(Arrays.asList("a=", "b=2")), new HashSet<>(Arrays.asList(map.toQueryString().split("&", -1))));
	}
}
