/*
 * Playback states as integer codes 0 to 3, with a static map from code back to state.
 */
package tv.twitch.chat;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum PlayingState {
	Paused(0),
	Playing(1),
	Buffering(2),
	Finished(3),
	;
	private static Map<Integer, PlayingState> s_Map = new HashMap<Integer,PlayingState>();
	static
	{
		for( PlayingState i : EnumSet.allOf(PlayingState.class) )
		{
			s_Map.put(i.getValue(), i);
		}
	}

	/**
	 * Returns null for any code outside 0 to 3.
	 */
	public static PlayingState lookupValue(int enumValue)
	{
		return s_Map.get(enumValue);
	}

	private int m_Value;

	private PlayingState(int enumValue)
	{
		m_Value = enumValue;
	}
	
	public int getValue()
	{
		return m_Value;
	}
}
