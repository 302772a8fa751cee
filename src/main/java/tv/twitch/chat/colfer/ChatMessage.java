/*
 * Holds one chat message as public fields and decodes it from a compact tagged binary layout.
 * unmarshal walks the buffer once. Each field is introduced by a header byte carrying its index,
 * fields are read in ascending index order, and a 127 byte ends the message. Strings and list
 * counts use 7-bit variable-length integers. Ints use either that form or four big-endian bytes,
 * booleans are true by their header alone, and list elements decode themselves through their own
 * unmarshal, which passes back the next index. hashCode and equals cover the same fields, so
 * decoded messages can be compared or used as keys.
 */
package tv.twitch.chat.colfer;

import java.io.Serializable;
import java.nio.BufferUnderflowException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.InputMismatchException;

public class ChatMessage implements Serializable {
	
		
	/**
	 * The upper limit for serial byte sizes.
	 */
	public static int colferSizeMax = 16 * 1024 * 1024;
	
	/**
	 * The upper limit for the number of elements in a list.
	 */
	public static int colferListMax = 64 * 1024;
	
	
	
	/**
	 * Text fields start as empty strings from init and are replaced only when their header (0 to
	 * 3) appears in the decoded buffer.
	 */
	public String message_id ;
	
	public String user_name;
	
	public String display_name;
	
	public String message_type;
	
	/**
	 * The four int fields use headers 4 to 7; each may arrive as a varint or, with header bit 0x80
	 * set, as four big-endian bytes.
	 */
	public int user_id;
	
	public int name_color_argb;
	
	public int timestamp;
	
	public int num_bits_sent;
	
	/**
	 * List fields start as shared zero-length arrays and are replaced by newly built arrays when
	 * headers 22 to 24 appear.
	 */
	public MessageToken[] tokens;
		
	public MessageBadge[] badges;
	
	public MessageTag[] message_tags;

	/**
	 * Flag fields (headers 8 to 21) have no payload: a header's presence sets the flag to true,
	 * and nothing in unmarshal sets one back to false.
	 */
	public boolean usermode_moderator;

	public boolean usermode_broadcaster;
	
	public boolean usermode_administrator;
	
	public boolean usermode_staff;
	
	public boolean usermode_system;
	
	public boolean usermode_global_moderator;
	
	public boolean usermode_banned;
	
	public boolean usermode_subscriber;
	
	public boolean usermode_vip;
		
	public boolean messageflags_action;
	
	public boolean messageflags_notice;
	
	public boolean messageflags_ignored;
	
	public boolean messageflags_deleted;
	
	public boolean messageflags_contains_bits;
	
	
	
	/**
	 * Constructs an instance with default field values.
	 */
	public ChatMessage() {
		init();
	}
	
	/**
	 * Called only from the constructor, so unmarshal on a reused instance keeps earlier values for
	 * any field absent from the new buffer.
	 */
	private void init() {
			message_id = "";
			user_name = "";
			display_name = "";
			message_type = "";
			tokens = _zeroTokens;
			badges = _zeroBadges;
			message_tags = _zeroMessage_tags;
	}

	/**
	 * Shared empty arrays; having zero length, they hold no elements that one instance could
	 * change for another.
	 */
	private static final MessageToken[] _zeroTokens = new MessageToken[0];
	private static final MessageBadge[] _zeroBadges = new MessageBadge[0];
	private static final MessageTag[] _zeroMessage_tags = new MessageTag[0];
	
	/**
	 * Deserializes the object.
	 * @param buf  the source buffer containing a single object only.
	 * @param offset  the first index to read, inclusively.
	 * @param buflen  the read limit, exclusively; capped at the buffer length.
	 * @return  the next index to read.
	 * @throws BufferUnderflowException when {@code buf} is incomplete.
	 * @throws SecurityException when a {@link #colferSizeMax} or {@link #colferListMax} limit is exceeded.
	 * @throws InputMismatchException if {@code buf} contains an unknown field.
	 */
	public int unmarshal(byte[] buf, int offset, int buflen) {
		// Only the finally block compares i against buflen; reads inside the try go by buf.length,
		// so an overrun past buflen is caught after the fact.
		if (buflen > buf.length) buflen = buf.length;
		int i = offset;
		try {
			
			// Each section below checks the current header once and reads the next header after
			// its payload, so fields must come in ascending index order; an out-of-order or
			// repeated header passes the remaining checks and reaches the 127 test at the end.
			byte header = buf[i++];
			int start, n = 0;
							
			if (header == 0) {
				n = 0;
				// Varint: take the low 7 bits of each byte, least significant group first; a set
				// high bit (a negative byte) means another byte follows. Bytes 0xAC 0x02 give 0x2C
				// | 2<<7 = 300. The loop stops after the fifth byte, at shift 28, whatever its
				// high bit.
				for (int shift = 0; true; shift += 7) {
					byte b = buf[i++];
					
					n |= (b & 0x7f) << shift;
					
					if (shift == 28 || b >= 0) break;
				}
				
				// A fifth byte with 0x08 set lands in bit 31 and makes n negative, so this check
				// also rejects lengths that overflowed.
				if (n < 0 || n > colferSizeMax) {
					throw new SecurityException(String.format("colfer: tv/twitch/chat/Colfer.ChatMessage.message_id size %d exceeds %d UTF-8 bytes", n, colferSizeMax));
				}
				
					start = i;
					// i moves past the string bytes before decoding; if n runs beyond the buffer,
					// the String constructor throws with i already beyond buflen, so the finally
					// block reports it as BufferUnderflowException.
					i += n;
					this.message_id = new String(buf, start, n, Charset.forName("UTF-8"));
				
				header = buf[i++];
				
				
			}
							
			if (header == 1) {
				n = 0;
				for (int shift = 0; true; shift += 7) {
					byte b = buf[i++];
					
					n |= (b & 0x7f) << shift;
					
					if (shift == 28 || b >= 0) break;
				}
				
				if (n < 0 || n > colferSizeMax) {
					throw new SecurityException(String.format("colfer: tv/twitch/chat/Colfer.ChatMessage.user_name size %d exceeds %d UTF-8 bytes", n, colferSizeMax));
				}
				
					start = i;
					i += n;
					this.user_name = new String(buf, start, n, Charset.forName("UTF-8"));
				
				header = buf[i++];
				
				
			}
							
			if (header == 2) {
				n = 0;
				for (int shift = 0; true; shift += 7) {
					byte b = buf[i++];
					
					n |= (b & 0x7f) << shift;
					
					if (shift == 28 || b >= 0) break;
				}
				
				if (n < 0 || n > colferSizeMax) {
					throw new SecurityException(String.format("colfer: tv/twitch/chat/Colfer.ChatMessage.display_name size %d exceeds %d UTF-8 bytes", n, colferSizeMax));
				}
				
					start = i;
					i += n;
					this.display_name = new String(buf, start, n, Charset.forName("UTF-8"));
				
				header = buf[i++];
				
				
			}
							
			if (header == 3) {
				n = 0;
				for (int shift = 0; true; shift += 7) {
					byte b = buf[i++];
					
					n |= (b & 0x7f) << shift;
					
					if (shift == 28 || b >= 0) break;
				}
				
				if (n < 0 || n > colferSizeMax) {
					throw new SecurityException(String.format("colfer: tv/twitch/chat/Colfer.ChatMessage.message_type size %d exceeds %d UTF-8 bytes", n, colferSizeMax));
				}
				
					start = i;
					i += n;
					this.message_type = new String(buf, start, n, Charset.forName("UTF-8"));
				
				header = buf[i++];
				
				
			}
							
			// Varint form of user_id; the value is stored as read, so a five-byte varint can yield
			// a negative int.
			if (header == 4) {
				int a = 0;
				for (int shift = 0; true; shift += 7) {
					byte b = buf[i++];
					a |= (b & 0x7f) << shift;
					if (shift == 28 || b >= 0) break;
				}
				
				user_id = a;
				
				header = buf[i++];
			} else if (header == (byte) 0x84) {
				// (byte) 0x84 is header 4 with the 0x80 bit set, which selects four fixed
				// big-endian bytes: 0x84 00 00 01 00 gives user_id 256.
				int a = (buf[i++]&0xff) << 24;
				a |= (buf[i++]&0xff) << 16;
				a |= (buf[i++]&0xff) << 8;
				a |= buf[i++]&0xff;
				
				user_id = a;
				
				header = buf[i++];
				}
										
			if (header == 5) {
				int a = 0;
				for (int shift = 0; true; shift += 7) {
					byte b = buf[i++];
					a |= (b & 0x7f) << shift;
					if (shift == 28 || b >= 0) break;
				}
				
				name_color_argb = a;
				
				header = buf[i++];
			} else if (header == (byte) 0x85) {
				int a = (buf[i++]&0xff) << 24;
				a |= (buf[i++]&0xff) << 16;
				a |= (buf[i++]&0xff) << 8;
				a |= buf[i++]&0xff;
				
				name_color_argb = a;
				
				header = buf[i++];
				}
										
			if (header == 6) {
				int a = 0;
				for (int shift = 0; true; shift += 7) {
					byte b = buf[i++];
					a |= (b & 0x7f) << shift;
					if (shift == 28 || b >= 0) break;
				}
				
				timestamp = a;
				
				header = buf[i++];
			} else if (header == (byte) 0x86) {
				int a = (buf[i++]&0xff) << 24;
				a |= (buf[i++]&0xff) << 16;
				a |= (buf[i++]&0xff) << 8;
				a |= buf[i++]&0xff;
				
				timestamp = a;
				
				header = buf[i++];
				}
										
			if (header == 7) {
				int a = 0;
				for (int shift = 0; true; shift += 7) {
					byte b = buf[i++];
					a |= (b & 0x7f) << shift;
					if (shift == 28 || b >= 0) break;
				}
				
				num_bits_sent = a;
				
				header = buf[i++];
			} else if (header == (byte) 0x87) {
				int a = (buf[i++]&0xff) << 24;
				a |= (buf[i++]&0xff) << 16;
				a |= (buf[i++]&0xff) << 8;
				a |= buf[i++]&0xff;
				
				num_bits_sent = a;
				
				header = buf[i++];
				}				
	
			// Presence alone sets the flag; the header has no payload, so the next byte read is
			// already the following header.
			if (header == 8) {
				usermode_moderator = true;
				header = buf[i++];
			}
			
			if (header == 9) {
				usermode_broadcaster = true;
				header = buf[i++];
			}
			
			if (header == 10) {
				usermode_administrator = true;
				header = buf[i++];
			}
			
			if (header == 11) {
				usermode_staff = true;
				header = buf[i++];
			}
			
			if (header == 12) {
				usermode_system = true;
				header = buf[i++];
			}
			
			if (header == 13) {
				usermode_global_moderator = true;
				header = buf[i++];
			}
			
			if (header == 14) {
				usermode_banned = true;
				header = buf[i++];
			}
			
			if (header == 15) {
				usermode_subscriber = true;
				header = buf[i++];
			}
			
			if (header == 16) {
				usermode_vip = true;
				header = buf[i++];
			}
			
			/// Message flags
			
			if (header == 17) {
				messageflags_action = true;
				header = buf[i++];
			}			
			
			if (header == 18) {
				messageflags_notice = true;
				header = buf[i++];
			}
			
			if (header == 19) {
				messageflags_ignored = true;
				header = buf[i++];
			}
			
			if (header == 20) {
				messageflags_deleted = true;
				header = buf[i++];
			}
			
			if (header == 21) {
				messageflags_contains_bits = true;
				header = buf[i++];
			}
			
			/// Token, badge and tag lists
		
			if (header == 22) {
				n = 0;
				for (int shift = 0; true; shift += 7) {
					byte b = buf[i++];
					
					n |= (b & 0x7f) << shift;
					
					if (shift == 28 || b >= 0) break;
				}
				
				// The count is bounded before the array is allocated, so a huge count fails
				// without first allocating a large array.
				if (n < 0 || n > colferListMax) {
					throw new SecurityException(String.format("colfer: tv/twitch/chat/Colfer.ChatMessage.tokens length %d exceeds %d elements", n, colferListMax));
				}
				
						MessageToken[] a = new MessageToken[n];
						for (int ai = 0; ai < n; ai++) {
							MessageToken o = new MessageToken();
							
							// Each element decodes from the current index and returns where it
							// stopped, which becomes the start of the next element or of the next
							// header.
							i = o.unmarshal(buf, i, buflen);
							
							a[ai] = o;
						}
						this.tokens = a;
					
				header = buf[i++];
				
				
			}
							
			if (header == 23) {
				n = 0;
				for (int shift = 0; true; shift += 7) {
					byte b = buf[i++];
					
					n |= (b & 0x7f) << shift;
					
					if (shift == 28 || b >= 0) break;
				}
				
				if (n < 0 || n > colferListMax) {
					throw new SecurityException(String.format("colfer: tv/twitch/chat/Colfer.ChatMessage.badges length %d exceeds %d elements", n, colferListMax));
				}
				
						MessageBadge[] a = new MessageBadge[n];
						for (int ai = 0; ai < n; ai++) {
							MessageBadge o = new MessageBadge();
							
							i = o.unmarshal(buf, i, buflen);
							
							a[ai] = o;
						}
						this.badges = a;
					
				header = buf[i++];
				
				
			}
			
			if (header == 24) {
				n = 0;
				for (int shift = 0; true; shift += 7) {
					byte b = buf[i++];
					
					n |= (b & 0x7f) << shift;
					
					if (shift == 28 || b >= 0) break;
				}
				
				if (n < 0 || n > colferListMax) {
					throw new SecurityException(String.format("colfer: tv/twitch/chat/Colfer.ChatMessage.message_tags length %d exceeds %d elements", n, colferListMax));
				}
				
						MessageTag[] a = new MessageTag[n];
						for (int ai = 0; ai < n; ai++) {
							MessageTag o = new MessageTag();
							
							i = o.unmarshal(buf, i, buflen);
							
							a[ai] = o;
						}
						this.message_tags = a;
										
				header = buf[i++];
			}	
									
			// 127 terminates the message; any other value here is a header not accepted at this
			// position, including known headers out of order.
			if (header != 127) {
				throw new InputMismatchException(String.format("colfer: unknown header at byte %d", i - 1));
			}
		} finally {
			// bounds checks run on every exit, also when reading failed
			if(i > buflen)
				if(buflen - offset < colferSizeMax) throw new BufferUnderflowException();
			
			// Exceptions thrown in this finally block replace any exception from the try block. An
			// ArrayIndexOutOfBoundsException from reading past buf.length leaves i beyond buflen
			// and surfaces as BufferUnderflowException. This check also rejects a message that
			// consumed more than colferSizeMax bytes from offset, or whose index wrapped negative.
			if (i < 0 || i - offset > colferSizeMax) {
				throw new SecurityException(String.format("colfer: tv/twitch/chat/Colfer.ChatMessage exceeds %d bytes", colferSizeMax));
			}
			if(i > buflen)
				throw new BufferUnderflowException();
		}
		// Index just past the 127 terminator, where a following object in the buffer would begin.
		return i;
	}
	

			
	/**
	 * Gets user_id 		

	 */
	public int getUser_id() {
		return user_id;
	}

	/**
	 * Sets user_id to the specified value. 
	 */

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	
	
			
	/**
	 * Gets name_color_argb 		

	 */
	public int getName_color_argb() {
		return name_color_argb;
	}

	/**
	 * Sets name_color_argb to the specified value. 
	 */

	public void setName_color_argb(int name_color_argb) {
		this.name_color_argb = name_color_argb;
	}

	
	
			
	/**
	 * Gets timestamp 		

	 */
	public int getTimestamp() {
		return timestamp;
	}

	/**
	 * Sets timestamp to the specified value. 
	 */

	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}

	
	
			
	/**
	 * Gets num_bits_sent 		

	 */
	public int getNum_bits_sent() {
		return num_bits_sent;
	}

	/**
	 * Sets num_bits_sent to the specified value. 
	 */

	public void setNum_bits_sent(int num_bits_sent) {
		this.num_bits_sent = num_bits_sent;
	}

	
	
			
	/**
	 * Gets tokens 		

	 */
	public MessageToken[] getTokens() {
		// Returns the field's own array, so changes to its elements are seen by this message, its
		// hash and equals.
		return tokens;
	}

	
	
			
	/**
	 * Gets badges 		

	 */
	public MessageBadge[] getBadges() {
		return badges;
	}

	
	
			
	/**
	 * Gets message_tags 		

	 */
	public MessageTag[] getMessage_tags() {
		return message_tags;
	}

	
	@Override
	public final int hashCode() {
		// Mixes fields in the same order equals compares them, with 31 as the multiplier and
		// 1231/1237 for true/false as Boolean.hashCode uses, so equal messages hash equally.
		int h = 1;
				
		if (message_id != null) h = 31 * h + message_id.hashCode();
		
		if (user_name != null) h = 31 * h + user_name.hashCode();
		
		if (display_name != null) h = 31 * h + display_name.hashCode();
		
		if (message_type != null) h = 31 * h + message_type.hashCode();
		
		h = 31 * h + user_id;
		
		h = 31 * h + name_color_argb;
		
		h = 31 * h + timestamp;
		
		h = 31 * h + num_bits_sent;
		
		h = 31 * h + (usermode_moderator ? 1231 : 1237);

		h = 31 * h + (usermode_broadcaster ? 1231 : 1237);

		h = 31 * h + (usermode_administrator ? 1231 : 1237);

		h = 31 * h + (usermode_staff ? 1231 : 1237);

		h = 31 * h + (usermode_system ? 1231 : 1237);

		h = 31 * h + (usermode_global_moderator ? 1231 : 1237);

		h = 31 * h + (usermode_banned ? 1231 : 1237);
	
		h = 31 * h + (usermode_subscriber ? 1231 : 1237);
		
		h = 31 * h + (usermode_vip ? 1231 : 1237);
		
		h = 31 * h + (messageflags_action ? 1231 : 1237);

		h = 31 * h + (messageflags_notice ? 1231 : 1237);

		h = 31 * h + (messageflags_ignored ? 1231 : 1237);

		h = 31 * h + (messageflags_deleted ? 1231 : 1237);

		h = 31 * h + (messageflags_contains_bits ? 1231 : 1237);
	
		// Each element contributes in sequence, so the same elements in another order generally
		// give a different hash.
		for (MessageToken o : tokens) {
			h = 31 * h + (o == null ? 0 : o.hashCode());
		}
		
		for (MessageBadge o : badges) {
			h = 31 * h + (o == null ? 0 : o.hashCode());
		}
		
		for (MessageTag o : message_tags) {
			h = 31 * h + (o == null ? 0 : o.hashCode());
		}
		
		return h;
	}

	@Override
	public final boolean equals(Object o) {
		// Delegates to the typed overload, which returns false for null or non-ChatMessage
		// arguments.
		return o instanceof ChatMessage && equals((ChatMessage) o);
	}
	
	public final boolean equals(ChatMessage o) {
		if (o == null) return false;
		if (o == this) return true;
		// Requires the exact class, so a subclass instance never equals a ChatMessage;
		// Arrays.equals compares the lists element by element through each element's equals, and
		// two null lists count as equal.
		return o.getClass() == ChatMessage.class
			
			&& (this.message_id == null ? o.message_id == null : this.message_id.equals(o.message_id))
			
			&& (this.user_name == null ? o.user_name == null : this.user_name.equals(o.user_name))
			
			&& (this.display_name == null ? o.display_name == null : this.display_name.equals(o.display_name))
			
			&& (this.message_type == null ? o.message_type == null : this.message_type.equals(o.message_type))
			
			&& this.user_id == o.user_id
			
			&& this.name_color_argb == o.name_color_argb
			
			&& this.timestamp == o.timestamp
			
			&& this.num_bits_sent == o.num_bits_sent
			
			&& this.usermode_moderator == o.usermode_moderator
			&& this.usermode_broadcaster == o.usermode_broadcaster
			&& this.usermode_administrator == o.usermode_administrator
			&& this.usermode_staff == o.usermode_staff
			&& this.usermode_system == o.usermode_system
			&& this.usermode_global_moderator == o.usermode_global_moderator
			&& this.usermode_banned == o.usermode_banned
			&& this.usermode_subscriber == o.usermode_subscriber
			&& this.usermode_vip == o.usermode_vip
			
			&& this.messageflags_action == o.messageflags_action
			&& this.messageflags_notice == o.messageflags_notice
			&& this.messageflags_ignored == o.messageflags_ignored
			&& this.messageflags_deleted == o.messageflags_deleted
			&& this.messageflags_contains_bits == o.messageflags_contains_bits
			
			&& Arrays.equals(this.tokens, o.tokens)
			
			&& Arrays.equals(this.badges, o.badges)
			
			&& Arrays.equals(this.message_tags, o.message_tags)
			;
	}
		
}
