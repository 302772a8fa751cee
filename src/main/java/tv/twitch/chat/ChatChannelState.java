/*
 * Channel connection states tied to fixed integer codes, with a reverse lookup map filled once by
 * the static block when the class loads.
 */
package tv.twitch.chat;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ChatChannelState {

	Disconnected(0),
	Connecting(1),
	Connected(2),
	Disconnecting(3),
	;

	private static Map<Integer, ChatChannelState> s_Map = new HashMap<Integer, ChatChannelState>();
	static
	{
		for( ChatChannelState i : EnumSet.allOf(ChatChannelState.class) )
		{
			s_Map.put(i.getValue(), i);
		}
	}

	/**
	 * Unlisted codes, such as 4 or -1, give null.
	 */
	public static ChatChannelState lookupValue(int enumValue)
	{
		return s_Map.get(enumValue);
	}

	private int m_Value;

	private ChatChannelState(int enumValue)
	{
		m_Value = enumValue;
	}
	
	public int getValue()
	{
		return m_Value;
	}
}
