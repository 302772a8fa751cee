package tv.twitch.chat.colfer;

import java.io.Serializable;
import java.nio.BufferUnderflowException;
import java.nio.charset.Charset;
import java.util.InputMismatchException;

public class MessageBadge implements Serializable {
	/** The upper limit for serial byte sizes.  */
	public static int colferSizeMax = 16 * 1024 * 1024;

	public String name;

	public String version;

	public MessageBadge() { init(); }

	private void init() {
		name = "";
		version = "";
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

			// Fields must appear in order: header 0 for name, then 0x01 for version, then 0x7f. An
			// absent field keeps its init value.
			byte header = buf[offset++];
			int x, start;

			if (header == 0) {
				x = 0;
				// Same varint as a list length, at most five bytes; the fifth byte can make x
				// negative.
				for (int shift = 0; true; shift += 7) {
					byte b = buf[offset++];
					x |= (b & 0x7f) << shift;
					if (shift == 28 || b >= 0)
						break;
				}

				// The limit counts UTF-8 bytes, not characters.
				if (x < 0 || x > colferSizeMax)
					throw new SecurityException(String.format("colfer: tv/twitch/chat/Colfer.MessageBadge.name size %d exceeds %d UTF-8 bytes", x, colferSizeMax));

				start = offset;
				// If offset is near the int maximum, this sum wraps negative, and the finally
				// block reports SecurityException.
				offset += x;
				// Bytes past end but still inside buf decode here; the finally block then throws
				// BufferUnderflowException.
				name = new String(buf, start, x, UTF8);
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
					throw new SecurityException(String.format("colfer: tv/twitch/chat/Colfer.MessageBadge.version size %d exceeds %d UTF-8 bytes", x, colferSizeMax));

				start = offset;
				offset += x;
				version = new String(buf, start, x, UTF8);
				header = buf[offset++];
			}

			if (header != 0x7f)
				throw new InputMismatchException(String.format("colfer: unknown header at byte %d", offset - 1));
		} finally {
			// These throws replace any exception from the try, so an out-of-bounds read past end
			// surfaces as BufferUnderflowException.
			if (offset > end && end - begin < colferSizeMax) throw new BufferUnderflowException();
			if (offset < 0 || offset - begin > colferSizeMax) throw new SecurityException(String.format("colfer: tv/twitch/chat/Colfer.MessageBadge exceeds %d bytes", colferSizeMax));
			if (offset > end) throw new BufferUnderflowException();
		}
		return offset;
	}


	@Override
	public final int hashCode() {
		int h = 1;
		// A null field is skipped rather than hashed as 0.
		if (name != null) h = 31 * h + name.hashCode();
		if (version != null) h = 31 * h + version.hashCode();
		return h;
	}

	@Override
	public final boolean equals(final Object o) {
		return o instanceof MessageBadge && equals((MessageBadge) o);
	}

	public final boolean equals(final MessageBadge o) {
		if (o == null) return false;
		if (o == this) return true;
		// The classes must match exactly, so a subclass is never equal.
		return o.getClass() == MessageBadge.class
			&& (name == null ? o.name == null : name.equals(o.name))
			&& (version == null ? o.version == null : version.equals(o.version));
	}

	static private final Charset UTF8 = Charset.forName("UTF-8");
}
