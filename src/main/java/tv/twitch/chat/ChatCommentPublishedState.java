/*
 * Publication states of a comment, each carrying an integer code from 0 to 5; the static block
 * indexes every constant by that code for reverse lookup.
 */
package tv.twitch.chat;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ChatCommentPublishedState {
	Unknown(0),
	Published(1),
	Unpublished(2),
	PendingReview(3),
	PendingReviewSpam(4),
	Deleted(5);

	private static Map<Integer, ChatCommentPublishedState> s_Map = new HashMap<Integer,ChatCommentPublishedState>();
	static
	{
		for( ChatCommentPublishedState i : EnumSet.allOf(ChatCommentPublishedState.class) )
		{
			s_Map.put(i.getValue(), i);
		}
	}

	/**
	 * Codes outside 0 to 5 give null rather than Unknown.
	 */
	public static ChatCommentPublishedState lookupValue(int enumValue)
	{
		return s_Map.get(enumValue);
	}

	private int m_Value;

	private ChatCommentPublishedState(int enumValue)
	{
		m_Value = enumValue;
	}

	public int getValue()
	{
		return m_Value;
	}
}
