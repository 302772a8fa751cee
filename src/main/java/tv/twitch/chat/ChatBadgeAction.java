/*
 * Badge actions tied to fixed integer codes, with a reverse map from code back to constant filled
 * once when the class loads.
 */
package tv.twitch.chat;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ChatBadgeAction {
	None(0),
	Subscribe(1),
	VisitUrl(2),
	GetTurbo(3),
	GetBits(4),
	; 
	private static Map<Integer, ChatBadgeAction> s_Map = new HashMap<Integer, ChatBadgeAction>();
	static
	{
		for( ChatBadgeAction i : EnumSet.allOf(ChatBadgeAction.class) )
		{
			s_Map.put(i.getValue(), i);
		}
	}

	/**
	 * Returns null for any code without a constant, such as 5.
	 */
	public static ChatBadgeAction lookupValue(int enumValue)
	{
		return s_Map.get(enumValue);
	}

	private int m_Value;

	private ChatBadgeAction(int enumValue)
	{
		m_Value = enumValue;
	}
	
	public int getValue()
	{
		return m_Value;
	}
}
