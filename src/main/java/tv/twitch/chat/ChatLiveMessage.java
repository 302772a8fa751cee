/*
 * Decodes a Colfer-encoded batch of chat messages into ChatLiveMessage objects, one per message
 * and in buffer order. deserializeColferMessage unmarshals the whole buffer as a ChatMessageArray,
 * then copies each message's id, sender details, mode flags, message flags, timestamp and bits
 * count into a new ChatMessageInfo. It turns each wire token into the token subclass chosen by its
 * type code, and copies badges and tag key-value pairs.
 */
package tv.twitch.chat;

import java.util.HashMap;

import tv.twitch.chat.colfer.ChatMessage;
import tv.twitch.chat.colfer.ChatMessageArray;
import tv.twitch.chat.colfer.MessageBadge;
import tv.twitch.chat.colfer.MessageTag;
import tv.twitch.chat.colfer.MessageToken;

/**
 * Output record of deserializeColferMessage: a message id beside its decoded ChatMessageInfo.
 */
public class ChatLiveMessage {
	public String messageId;
	public ChatMessageInfo messageInfo;

	static public ChatLiveMessage[] deserializeColferMessage(byte[] buffer)
	{
		
		ChatMessageArray messageArray = new ChatMessageArray();
		// Decoding starts at offset 0, so the array encoding must begin at the buffer's first
		// byte.
		messageArray.unmarshal(buffer, 0);
								
		ChatMessage[] messages = messageArray.getMessages();
		ChatLiveMessage[] chatLiveMessages = new ChatLiveMessage[messages.length];
		for (int m = 0; m < messages.length; ++m)
		{
			ChatMessage message = messages[m];
			
			chatLiveMessages[m] = new ChatLiveMessage();
			chatLiveMessages[m].messageId = message.message_id;

			chatLiveMessages[m].messageInfo = new ChatMessageInfo();
			chatLiveMessages[m].messageInfo.userName = message.user_name;
			chatLiveMessages[m].messageInfo.displayName = message.display_name;
			chatLiveMessages[m].messageInfo.userId = message.user_id;
			chatLiveMessages[m].messageInfo.messageType = message.message_type;

			// A fresh ChatUserMode per message keeps mode flags from being shared between
			// messages.
			chatLiveMessages[m].messageInfo.userMode = new ChatUserMode();
			chatLiveMessages[m].messageInfo.userMode.moderator = message.usermode_moderator;
			chatLiveMessages[m].messageInfo.userMode.broadcaster = message.usermode_broadcaster;
			chatLiveMessages[m].messageInfo.userMode.administrator = message.usermode_administrator;
			chatLiveMessages[m].messageInfo.userMode.staff = message.usermode_staff;
			chatLiveMessages[m].messageInfo.userMode.system = message.usermode_system;
			chatLiveMessages[m].messageInfo.userMode.globalModerator = message.usermode_global_moderator;
			chatLiveMessages[m].messageInfo.userMode.banned = message.usermode_banned;
			chatLiveMessages[m].messageInfo.userMode.subscriber = message.usermode_subscriber;
			chatLiveMessages[m].messageInfo.userMode.vip = message.usermode_vip;

			chatLiveMessages[m].messageInfo.nameColorARGB = message.name_color_argb;

			// flags is written into, not created here, so ChatMessageInfo's constructor must
			// already supply it or these writes throw NullPointerException.
			chatLiveMessages[m].messageInfo.flags.action = message.messageflags_action;
			chatLiveMessages[m].messageInfo.flags.notice = message.messageflags_notice;
			chatLiveMessages[m].messageInfo.flags.ignored = message.messageflags_ignored;
			chatLiveMessages[m].messageInfo.flags.deleted = message.messageflags_deleted;
			chatLiveMessages[m].messageInfo.flags.containsBits = message.messageflags_contains_bits;

			chatLiveMessages[m].messageInfo.timestamp = message.timestamp;
			
			chatLiveMessages[m].messageInfo.numBitsSent = message.num_bits_sent;
			
			MessageToken[] tokens = message.getTokens();

			// The token array matches the wire tokens in length and order, so index t names the
			// same token in both; a slot stays null when its type code is unknown, so readers must
			// handle null entries.
			chatLiveMessages[m].messageInfo.tokens = new ChatMessageToken[tokens.length]; 
			for (int t = 0; t < tokens.length; ++t)
			{
				MessageToken token = tokens[t];
				// The type code picks the subclass and gives the generic wire fields their
				// meaning: 0 text, 1 emoticon, 2 mention, 3 url, 4 bits. The text fields swap
				// roles by type, for example an emoticon takes its id from text_field_2 and its
				// text from text_field_1, while a mention takes the user name from text_field_1
				// and its text from text_field_2.
				switch (token.token_type)
				{
					case 0: // text
					{
						chatLiveMessages[m].messageInfo.tokens[t] = new ChatTextToken();
						ChatTextToken textToken = (ChatTextToken)chatLiveMessages[m].messageInfo.tokens[t];
						textToken.text = token.text_field_1;
						
						// autoModFlags is filled in, not created, so ChatTextToken must provide
						// it.
						textToken.autoModFlags.aggressiveLevel = token.aggressive_level;
						textToken.autoModFlags.identityLevel = token.identity_level;
						textToken.autoModFlags.profanityLevel = token.profanity_level;
						textToken.autoModFlags.sexualLevel = token.sexual_level;
					}
					break;

					case 1: // emoticon
					{
						chatLiveMessages[m].messageInfo.tokens[t] = new ChatEmoticonToken();
						ChatEmoticonToken emoticonToken = (ChatEmoticonToken)chatLiveMessages[m].messageInfo.tokens[t];
						emoticonToken.emoticonId = token.text_field_2;
						emoticonToken.emoticonText = token.text_field_1;
					}
					break;

					case 2: // mention
					{
						chatLiveMessages[m].messageInfo.tokens[t] = new ChatMentionToken();
						ChatMentionToken mentionToken = (ChatMentionToken)chatLiveMessages[m].messageInfo.tokens[t];
						mentionToken.userName = token.text_field_1;
						mentionToken.text = token.text_field_2;
						mentionToken.isLocalUser = token.bool_field;
					}
					break;

					case 3: // url
					{
						chatLiveMessages[m].messageInfo.tokens[t] = new ChatUrlToken();
						ChatUrlToken urlToken = (ChatUrlToken)chatLiveMessages[m].messageInfo.tokens[t];
						urlToken.url = token.text_field_1;
						urlToken.hidden = token.bool_field;
					}
					break;

					case 4: // bits
					{
						chatLiveMessages[m].messageInfo.tokens[t] = new ChatBitsToken();
						ChatBitsToken bitsToken = (ChatBitsToken)chatLiveMessages[m].messageInfo.tokens[t];
						bitsToken.prefix = token.text_field_1;
						bitsToken.numBits = token.num_field;
					}
					break;

					default:
						// unknown token types are skipped and leave an empty slot
						break;
				}
			}
				
			MessageBadge[] badges = message.getBadges();

			// Badges keep wire order and copy only name and version.
			chatLiveMessages[m].messageInfo.badges = new ChatMessageBadge[badges.length]; 

			for (int b = 0; b < badges.length; ++b)
			{
				chatLiveMessages[m].messageInfo.badges[b] = new ChatMessageBadge();
				MessageBadge badge = badges[b];
				chatLiveMessages[m].messageInfo.badges[b].name = badge.name;
				chatLiveMessages[m].messageInfo.badges[b].version = badge.version;
			}
			
			MessageTag[] message_tags = message.getMessage_tags();
			// Tags go into a HashMap, so a key repeated on the wire keeps only its last value and
			// tag order is not kept.
			chatLiveMessages[m].messageInfo.messageTags = new HashMap<String,String>();
			for (int t=0; t < message_tags.length;t++)
			{
				chatLiveMessages[m].messageInfo.messageTags.put(message_tags[t].key, message_tags[t].value);
			}
		}
				
		return chatLiveMessages;
		
	}
}
