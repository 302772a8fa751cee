/*
 * Comment publishing modes as integer codes 0 to 3, indexed by code in a static map filled when
 * the class loads.
 */
package tv.twitch.chat;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum CommentPublishingMode {
	Unknown(0),
	Open(1),
	Review(2),
	Disabled(3);

	private static Map<Integer, CommentPublishingMode> s_Map = new HashMap<Integer, CommentPublishingMode>();
	static
	{
		for( CommentPublishingMode i : EnumSet.allOf(CommentPublishingMode.class) )
		{
			s_Map.put(i.getValue(), i);
		}
	}

	/**
	 * Codes with no constant give null, not Unknown.
	 */
	public static CommentPublishingMode lookupValue(int enumValue)
	{
		return s_Map.get(enumValue);
	}

	private int m_Value;

	private CommentPublishingMode(int enumValue)
	{
		m_Value = enumValue;
	}
	
	public int getValue()
	{
		return m_Value;
	}
}
