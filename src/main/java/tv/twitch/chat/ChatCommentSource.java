/*
 * Sources of a comment as integer codes 0 to 2, with a static map from each code back to its
 * constant.
 */
package tv.twitch.chat;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ChatCommentSource {
	Unknown(0),
	Comment(1),
	Chat(2),
	;

	private static Map<Integer, ChatCommentSource> s_Map = new HashMap<Integer, ChatCommentSource>();
	static
	{
		for( ChatCommentSource i : EnumSet.allOf(ChatCommentSource.class) )
		{
			s_Map.put(i.getValue(), i);
		}
	}

	/**
	 * Any other code gives null, not Unknown.
	 */
	public static ChatCommentSource lookupValue(int enumValue)
	{
		return s_Map.get(enumValue);
	}

	private int m_Value;

	private ChatCommentSource(int enumValue)
	{
		m_Value = enumValue;
	}
	
	public int getValue()
	{
		return m_Value;
	}
}
