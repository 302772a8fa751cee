package tv.twitch.chat.colfer;

import java.io.Serializable;
import java.nio.BufferUnderflowException;
import java.nio.charset.Charset;
import java.util.InputMismatchException;

public class MessageTag implements Serializable {
	/** The upper limit for serial byte sizes.  */
	public static int colferSizeMax = 16 * 1024 * 1024;

	public String key;

	public String value;

	public MessageTag() { init(); }

	private void init() {
		key = "";
		value = "";
	}


	/**
	 * Deserializes the object from a byte array.
	 *
	 * @param buf the data source.
	 * @param offset the index of the first byte to read.
	 * @param end the source limit.
	 * @return the index after the last byte read.
	 * @throws BufferUnderflowException when the buffer contains insufficient data.
	 * @throws InputMismatchException when the data does not match this object's schema.
	 * @throws SecurityException when <code><b>colfer</b>.{@link #colferSizeMax}</code> is exceeded.
	 * @throws IndexOutOfBoundsException when operated outside the array's bounds.
	 * @throws NullPointerException when <code>buf == null</code>.
	 */
	public int unmarshal(final byte buf[], int offset, int end) {
		final int begin = offset;
		try {
			if (end > buf.length)
				end = buf.length;

			// Header 0 carries key and 0x01 carries value, in that order, and 0x7f must follow. A
			// missing field keeps its init value.
			byte header = buf[offset++];
			int x, start;

			if (header == 0) {
				x = 0;
				// Varint of 7-bit groups, low group first, at most five bytes. A fifth byte with
				// bit 3 set yields a negative x.
				for (int shift = 0; true; shift += 7) {
					byte b = buf[offset++];
					x |= (b & 0x7f) << shift;
					if (shift == 28 || b >= 0)
						break;
				}

				// The limit counts UTF-8 bytes, not characters.
				if (x < 0 || x > colferSizeMax)
					throw new SecurityException(String.format("colfer: tv/twitch/chat/Colfer.MessageTag.key size %d exceeds %d UTF-8 bytes", x, colferSizeMax));

				start = offset;
				// A huge offset plus x can wrap negative, which the finally block reports as
				// SecurityException.
				offset += x;
				// Text may run past end while staying inside buf; it is decoded, then rejected as
				// underflow below.
				key = new String(buf, start, x, UTF8);
				header = buf[offset++];
			}

			if (header == (byte) 0x01) {
				x = 0;
				for (int shift = 0; true; shift += 7) {
					byte b = buf[offset++];
					x |= (b & 0x7f) << shift;
					if (shift == 28 || b >= 0)
						break;
				}

				if (x < 0 || x > colferSizeMax)
					throw new SecurityException(String.format("colfer: tv/twitch/chat/Colfer.MessageTag.value size %d exceeds %d UTF-8 bytes", x, colferSizeMax));

				start = offset;
				offset += x;
				value = new String(buf, start, x, UTF8);
				header = buf[offset++];
			}

			if (header != 0x7f)
				throw new InputMismatchException(String.format("colfer: unknown header at byte %d", offset - 1));
		} finally {
			// Exceptions thrown here replace any from the try, turning an out-of-bounds read into
			// BufferUnderflowException.
			if (offset > end && end - begin < colferSizeMax) throw new BufferUnderflowException();
			if (offset < 0 || offset - begin > colferSizeMax) throw new SecurityException(String.format("colfer: tv/twitch/chat/Colfer.MessageTag exceeds %d bytes", colferSizeMax));
			if (offset > end) throw new BufferUnderflowException();
		}
		return offset;
	}


	@Override
	public final int hashCode() {
		int h = 1;
		// Null fields are skipped, not counted as 0.
		if (key != null) h = 31 * h + key.hashCode();
		if (value != null) h = 31 * h + value.hashCode();
		return h;
	}

	@Override
	public final boolean equals(final Object o) {
		return o instanceof MessageTag && equals((MessageTag) o);
	}

	public final boolean equals(final MessageTag o) {
		if (o == null) return false;
		if (o == this) return true;
		// The classes must match exactly, so a subclass is never equal.
		return o.getClass() == MessageTag.class
			&& (key == null ? o.key == null : key.equals(o.key))
			&& (value == null ? o.value == null : value.equals(o.value));
	}

	static private final Charset UTF8 = Charset.forName("UTF-8");
}
