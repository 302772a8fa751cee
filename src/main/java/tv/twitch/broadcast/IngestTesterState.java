package tv.twitch.broadcast;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Values 0 through 5 map back through lookupValue, and any other int returns null.
 */
public enum IngestTesterState {
    /// Initial state. No test running.
    Stopped( 0 ),

    /// Test started and connecting.
    Connecting( 1 ),

    /// Test connection established and sending sample data.
    Testing( 2 ),

    /// Ingest disconnecting and test wrapping up.
    Disconnecting( 3 ),

    /// Ingest test is finished.
    Finished( 4 ),

    /// Ingest test failed.
    Failed( 5 );

    private int m_Value;
    IngestTesterState( int value ) {
        m_Value = value;
    }
    public int getValue() {
        return m_Value;
    }

    private static Map<Integer, IngestTesterState> s_Map = new HashMap<>();
    static {
        // Enum constants exist before this block runs, so every one is added. A repeated value
        // would overwrite the earlier entry.
        for ( IngestTesterState ingestTesterState : EnumSet.allOf(IngestTesterState.class)) {
            s_Map.put(ingestTesterState.getValue(), ingestTesterState);
        }
    }
    public static IngestTesterState lookupValue( int value ) {
        return s_Map.get(value);
    }
}
