package tv.twitch.chat.colfer;

import java.io.Serializable;
import java.nio.BufferUnderflowException;
import java.util.Arrays;
import java.util.InputMismatchException;

/**
 * Colfer serial form of a list of chat messages.
 */
public class ChatMessageArray implements Serializable {
	/** The upper limit for serial byte sizes.  */
	public static int colferSizeMax = 16 * 1024 * 1024;
	/** The upper limit for the number of elements in a list or array. */
	public static int colferListMax = 64 * 1024;

	public ChatMessage[] messages;

	public ChatMessageArray() { init(); }

	/**
	 * The default is an empty array shared across instances, so messages is not null when the
	 * field is absent from the data.
	 */
	private void init() {
		messages = _zeroMessages;
	}

	private static final ChatMessage[] _zeroMessages = new ChatMessage[0];

	/**
	 * Deserializes the object from a byte array.
	 *
	 * @param buf the data source.
	 * @param offset the index of the first byte to read.
	 * @return the index after the last byte read.
	 * @throws BufferUnderflowException when the buffer contains insufficient data.
	 * @throws InputMismatchException when the data does not match this object's schema.
	 * @throws SecurityException when <code><b>colfer</b>.{@link #colferSizeMax}</code> is exceeded.
	 * @throws IndexOutOfBoundsException when operated outside the array's bounds.
	 * @throws NullPointerException when <code>buf == null</code>.
	 */
	public int unmarshal(final byte[] buf, int offset) {
		return unmarshal(buf, offset, buf.length);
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
	public int unmarshal(final byte[] buf, int offset, int end) {
		final int begin = offset;
		try {
			if (end > buf.length)
				end = buf.length;

			// Header 0 starts the messages field, and 0x7f ends the object. If field 0 is absent,
			// messages keeps its current value.
			byte header = buf[offset++];

			if (header == 0) {
				int x = 0;
				// Little-endian base-128 varint: 7 bits per byte, with the high bit set while more
				// bytes follow. For example, 0x96 0x01 gives 22 + 1*128 = 150. At most five bytes
				// are read.
				for (int shift = 0; true; shift += 7) {
					byte b = buf[offset++];
					x |= (b & 0x7f) << shift;
					if (shift == 28 || b >= 0)
						break;
				}

				// A fifth byte can set bit 31, which makes x negative.
				if (x < 0 || x > colferListMax)
					throw new SecurityException(String.format("colfer: tv/twitch/chat/Colfer.ChatMessageArray.messages length %d exceeds %d elements", x, colferListMax));
				ChatMessage[] a = new ChatMessage[x];
				for (int i = 0; i < x; i++) {
					ChatMessage o = new ChatMessage();
					// Each element is bounded by the same end as the list.
					offset = o.unmarshal(buf, offset, end);
					a[i] = o;
				}

				// This is set only after every element decodes, so a failed read leaves the
				// previous array.
				messages = a;
				header = buf[offset++];
			}

			if (header != 0x7f)
				throw new InputMismatchException(String.format("colfer: unknown header at byte %d", offset - 1));
		} finally {
			// This block runs even when the try threw, and its exceptions replace that one. An
			// overrun counts as underflow only while the span is under colferSizeMax.
			if (offset > end && end - begin < colferSizeMax) throw new BufferUnderflowException();
			if (offset < 0 || offset - begin > colferSizeMax) throw new SecurityException(String.format("colfer: tv/twitch/chat/Colfer.ChatMessageArray exceeds %d bytes", colferSizeMax));
			if (offset > end) throw new BufferUnderflowException();
		}
		return offset;
	}


	/** @return the value of <code><b>colfer</b>.{@link #messages}</code>. */
	public ChatMessage[] getMessages() { return messages; }


	@Override
	public final int hashCode() {
		int h = 1;
		// Gives the same result as Arrays.hashCode(messages); a null element counts as 0.
		for (ChatMessage o : messages) h = 31 * h + (o == null ? 0 : o.hashCode());
		return h;
	}

	@Override
	public final boolean equals(final Object o) {
		return o instanceof ChatMessageArray && equals((ChatMessageArray) o);
	}

	public final boolean equals(final ChatMessageArray o) {
		if (o == null) return false;
		if (o == this) return true;
		// The classes must match exactly, so a subclass instance is never equal.
		return o.getClass() == ChatMessageArray.class
			&& Arrays.equals(messages, o.messages);
	}
}
