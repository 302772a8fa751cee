/*
 * Holds one message token (a type byte, two strings, five ints and a flag) and fills it from a
 * compact binary encoding. unmarshal walks the buffer once. It reads a one-byte header for each
 * field that is present, in ascending order, decodes that field's value, and stops at the end
 * marker 127. Fields that are absent keep whatever values the object already holds. One shared
 * ceiling bounds each string length and the total bytes consumed, and hashCode and equals cover
 * every field, including those without accessors.
 */
package tv.twitch.chat.colfer;

import java.io.Serializable;
import java.nio.BufferUnderflowException;
import java.nio.charset.StandardCharsets;
import java.util.InputMismatchException;

public class MessageToken implements Serializable {
	
	public byte token_type;
	public String text_field_1;
	public String text_field_2;
	public int num_field;
	public int aggressive_level;
	public int identity_level;
	public int profanity_level;
	public int sexual_level;
	public boolean bool_field;
	
	public MessageToken() {
		init();
	}
	
	/**
	 * Only the strings get defaults, so a new instance holds empty strings rather than null; the
	 * numbers and the flag rely on Java's zero and false defaults.
	 */
	private void init() {
		text_field_1 = "";
		text_field_2 = "";
	}
	
	/**
	 * This value is public, static and not final, so changing it alters the limit for every
	 * instance; 16 * 1024 * 1024 is 16777216 bytes.
	 */
	public static int colferSizeMax = 16 * 1024 * 1024;
	
	/**
	 * Returns the index just past the end marker, where any following value would start; colferEnd
	 * is clamped so it never exceeds buf.length.
	 */
	public int unmarshal(byte[] buf, int offset, int colferEnd) {
		if (colferEnd > buf.length) colferEnd = buf.length;
	
		int i = offset;
		try {
			// Each branch reads its value and then the next header, so a field that appears out of
			// order falls through to the final check and is rejected.
			int header = buf[i++];
	
			// Header 0 carries token_type as one raw byte rather than a varint.
			if ((byte) 0 == header) {
				token_type = buf[i++];
				header = buf[i++];
			}
	
			if ((byte) 1 == header) {
				int intSize = 0;
				// The length is little-endian base 128: seven bits per byte, and a set high bit
				// means more bytes follow. The fifth byte (shift 28) ends the loop regardless. For
				// example, 0xAC 0x02 gives 44 | 2<<7 = 300.
				for (int shift = 0; true; shift += 7) {
					byte b = buf[i++];
					intSize |= (b & 0x7f) << shift;
					if (shift == 28 || b >= 0) break;
				}
				if (intSize < 0 || intSize > colferSizeMax)
					throw new SecurityException(String.format("colfer: tv/twitch/chat/Colfer.MessageToken.text_field_1 size %d exceeds %d UTF-8 bytes", intSize, colferSizeMax));
	
				int start = i;
				i += intSize;
				// If intSize runs past the buffer, this constructor throws, and the finally block
				// then throws in its place because i already lies past colferEnd.
				text_field_1 = new String(buf, start, intSize, StandardCharsets.UTF_8);
				header = buf[i++];
			}
	
			if ((byte) 2 == header) {
				int intSize = 0;
				for (int shift = 0; true; shift += 7) {
					byte b = buf[i++];
					intSize |= (b & 0x7f) << shift;
					if (shift == 28 || b >= 0) break;
				}
				if (intSize < 0 || intSize > colferSizeMax)
					throw new SecurityException(String.format("colfer: tv/twitch/chat/Colfer.MessageToken.text_field_2 size %d exceeds %d UTF-8 bytes", intSize, colferSizeMax));
	
				int start = i;
				i += intSize;
				text_field_2 = new String(buf, start, intSize, StandardCharsets.UTF_8);
				header = buf[i++];
			}
	
			// A set high bit (131 = 3 | 0x80) selects a fixed four-byte big-endian form instead of
			// a varint, so 00 00 01 2C reads as 300.
			if ((byte) 3 == header) {
				int x = 0;
				for (int shift = 0; true; shift += 7) {
					byte b = buf[i++];
					x |= (b & 0x7f) << shift;
					if (shift == 28 || b >= 0) {
						break;
					}
				}
				num_field = x;
				header = buf[i++];
			} else if ((byte) 131 == header) {
				num_field = (buf[i++] & 0xff) << 24 | (buf[i++] & 0xff) << 16 | (buf[i++] & 0xff) << 8 | (buf[i++] & 0xff);
				header = buf[i++];
			}
	
			if ((byte) 4 == header) {
				int x = 0;
				for (int shift = 0; true; shift += 7) {
					byte b = buf[i++];
					x |= (b & 0x7f) << shift;
					if (shift == 28 || b >= 0) {
						break;
					}
				}
				aggressive_level = x;
				header = buf[i++];
			} else if ((byte) 132 == header) {
				aggressive_level = (buf[i++] & 0xff) << 24 | (buf[i++] & 0xff) << 16 | (buf[i++] & 0xff) << 8 | (buf[i++] & 0xff);
				header = buf[i++];
			}
	
			if ((byte) 5 == header) {
				int x = 0;
				for (int shift = 0; true; shift += 7) {
					byte b = buf[i++];
					x |= (b & 0x7f) << shift;
					if (shift == 28 || b >= 0) {
						break;
					}
				}
				identity_level = x;
				header = buf[i++];
			} else if ((byte) 133 == header) {
				identity_level = (buf[i++] & 0xff) << 24 | (buf[i++] & 0xff) << 16 | (buf[i++] & 0xff) << 8 | (buf[i++] & 0xff);
				header = buf[i++];
			}
	
			if ((byte) 6 == header) {
				int x = 0;
				for (int shift = 0; true; shift += 7) {
					byte b = buf[i++];
					x |= (b & 0x7f) << shift;
					if (shift == 28 || b >= 0) {
						break;
					}
				}
				profanity_level = x;
				header = buf[i++];
			} else if ((byte) 134 == header) {
				profanity_level = (buf[i++] & 0xff) << 24 | (buf[i++] & 0xff) << 16 | (buf[i++] & 0xff) << 8 | (buf[i++] & 0xff);
				header = buf[i++];
			}
	
			if ((byte) 7 == header) {
				int x = 0;
				for (int shift = 0; true; shift += 7) {
					byte b = buf[i++];
					x |= (b & 0x7f) << shift;
					if (shift == 28 || b >= 0) {
						break;
					}
				}
				sexual_level = x;
				header = buf[i++];
			} else if ((byte) 135 == header) {
				sexual_level = (buf[i++] & 0xff) << 24 | (buf[i++] & 0xff) << 16 | (buf[i++] & 0xff) << 8 | (buf[i++] & 0xff);
				header = buf[i++];
			}
	
			// The flag has no payload: its header alone means true.
			if ((byte) 8 == header) {
				bool_field = true;
				header = buf[i++];
			}
	
			// The reported position is the offending header byte, since i has already moved past
			// it.
			if (header != Byte.MAX_VALUE) throw new InputMismatchException(String.format("colfer: unknown header at byte %d", i - 1));
		} finally {
			// Bounds checks apply to successful and failed reads alike.
			if (i > colferEnd && colferEnd - offset < colferSizeMax) throw new BufferUnderflowException();
			// Because buf[i++] advances i before the access, an out-of-range read leaves i past
			// colferEnd. These finally checks then throw and override the exception raised inside
			// the try.
			if (i < 0 || i - offset > colferSizeMax)
				throw new SecurityException(String.format("colfer: tv/twitch/chat/Colfer.MessageToken exceeds %d bytes", colferSizeMax));
			if (i > colferEnd) throw new BufferUnderflowException();
		}
	
		return i;
	}
	
	
	// Getter- and Setter methods
	
	public int getNum_field() {
	return num_field;
	}
	
	public void setNum_field(int num_field) {
	this.num_field = num_field;
	}
	
	public int getAggressive_level() {
	return aggressive_level;
	}
	
	public void setAggressive_level(int aggressive_level) {
	this.aggressive_level = aggressive_level;
	}
	
	public int getIdentity_level() {
	return identity_level;
	}
	
	public void setIdentity_level(int identity_level) {
	this.identity_level = identity_level;
	}
	
	public int getProfanity_level() {
	return profanity_level;
	}
	
	public void setProfanity_level(int profanity_level) {
	this.profanity_level = profanity_level;
	}
	
	public int getSexual_level() {
	return sexual_level;
	}
	
	public void setSexual_level(int sexual_level) {
	this.sexual_level = sexual_level;
	}
	
	
	// Object methods
	
	@Override
	public final int hashCode() {
		// Masking makes negative token_type bytes hash as 0–255, and null strings are skipped
		// rather than mixed in.
		int h = 31 + (token_type&0xff);
	
		if (text_field_1 != null) h = 31 * h + text_field_1.hashCode();
	
		if (text_field_2 != null) h = 31 * h + text_field_2.hashCode();
		h = 31 * h + (int) num_field;
		h = 31 * h + (int) aggressive_level;
		h = 31 * h + (int) identity_level;
		h = 31 * h + (int) profanity_level;
		h = 31 * h + (int) sexual_level;
	
		// 1231 and 1237 are the values Boolean.hashCode gives for true and false.
		h = 31 * h + (bool_field ? 1231 : 1237);
		return h;
	}
	
	@Override
	public final boolean equals(Object o) {
		// Delegates to the typed overload, which demands the exact class, so an instance of a
		// subclass is equal only to itself.
		return o instanceof MessageToken && equals((MessageToken) o);
	}
	
	public final boolean equals(MessageToken o) {
		if (o == null) return false;
		if (o == this) return true;
		return
			o.getClass() == MessageToken.class
	
		&&	token_type == o.token_type
	
		&& (text_field_1 == null ? o.text_field_1 == null : text_field_1.equals(o.text_field_1))
	
		&& (text_field_2 == null ? o.text_field_2 == null : text_field_2.equals(o.text_field_2))
		&&	num_field == o.num_field
		&&	aggressive_level == o.aggressive_level
		&&	identity_level == o.identity_level
		&&	profanity_level == o.profanity_level
		&&	sexual_level == o.sexual_level
	&&	bool_field == o.bool_field
	
		;
	}
	

}
