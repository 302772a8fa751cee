/*
 * Room roles as integer codes 0 to 4, indexed by code in a static map filled once at class load.
 */
package tv.twitch.chat;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum RoomRole {
	Unknown(0),
	Everyone(1),
	Subscriber(2),
	Moderator(3),
	Broadcaster(4),
	;
	private static Map<Integer, RoomRole> s_Map = new HashMap<Integer, RoomRole>();
	static
	{
		for( RoomRole i : EnumSet.allOf(RoomRole.class) )
		{
			s_Map.put(i.getValue(), i);
		}
	}

	/**
	 * Any unlisted code gives null rather than Unknown.
	 */
	public static RoomRole lookupValue(int enumValue)
	{
		return s_Map.get(enumValue);
	}

	private int m_Value;

	private RoomRole(int enumValue)
	{
		m_Value = enumValue;
	}
	
	public int getValue()
	{
		return m_Value;
	}
}
