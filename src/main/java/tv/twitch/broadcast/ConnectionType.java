/*
 * Gives each connection kind an int code from 0 to 3. It maps codes back through a static HashMap
 * filled from every constant.
 */
package tv.twitch.broadcast;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ConnectionType {
    Wifi(0),
    Ethernet(1),
    Cellular(2),
    Unknown(3);

    private int m_Value;
    ConnectionType( int value ) {
        m_Value = value;
    }
    public int getValue() {
        return m_Value;
    }

    private static Map<Integer, ConnectionType> s_Map = new HashMap<>();
    static {
        for ( ConnectionType connectionType : EnumSet.allOf(ConnectionType.class)) {
            s_Map.put(connectionType.getValue(), connectionType);
        }
    }
    /**
     * Yields null for codes without a constant, such as 4, while 2 gives Cellular.
     */
    public static ConnectionType lookupValue( int value ) {
        return s_Map.get(value);
    }
}
