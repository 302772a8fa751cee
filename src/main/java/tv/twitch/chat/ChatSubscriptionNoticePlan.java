/*
 * Subscription plans carried as integer codes 0 to 4, with Unknown as the last code, 4, not 0. A
 * static map turns a code back into its plan.
 */
package tv.twitch.chat;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ChatSubscriptionNoticePlan {
	Prime(0),
	Sub1000(1),
	Sub2000(2),
	Sub3000(3),
	Unknown(4);

	private static Map<Integer, ChatSubscriptionNoticePlan> s_Map = new HashMap<Integer, ChatSubscriptionNoticePlan>();
	static
	{
		for( ChatSubscriptionNoticePlan i : EnumSet.allOf(ChatSubscriptionNoticePlan.class) )
		{
			s_Map.put(i.getValue(), i);
		}
	}

	/**
	 * Codes above 4 or below 0 give null, not Unknown.
	 */
	public static ChatSubscriptionNoticePlan lookupValue(int enumValue)
	{
		return s_Map.get(enumValue);
	}

	private int m_Value;

	private ChatSubscriptionNoticePlan(int enumValue)
	{
		m_Value = enumValue;
	}
	
	public int getValue()
	{
		return m_Value;
	}
}
