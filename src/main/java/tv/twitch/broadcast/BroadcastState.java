/*
 * Gives each broadcast state an int code from 0 to 4. It maps codes back to constants through a
 * static HashMap filled from every constant.
 */
package tv.twitch.broadcast;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum BroadcastState {
    Initialized(0),
    ReadyToBroadcast(1),
    StartingBroadcast(2),
    Broadcasting(3),
    StoppingBroadcast(4);

    private int m_Value;
    BroadcastState( int value ) {
        m_Value = value;
    }
    public int getValue() {
        return m_Value;
    }

    private static Map<Integer, BroadcastState> s_Map = new HashMap<>();
    static {
        for ( BroadcastState broadcastState : EnumSet.allOf(BroadcastState.class)) {
            s_Map.put(broadcastState.getValue(), broadcastState);
        }
    }
    /**
     * Returns null for codes with no constant: lookupValue(3) gives Broadcasting, while
     * lookupValue(5) gives null.
     */
    public static BroadcastState lookupValue( int value ) {
        return s_Map.get(value);
    }
}
