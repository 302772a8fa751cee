package tv.twitch.android.models.manifest;

/**
 * A playlist tag attribute that the parser keeps as it was written, by name.
 */
public class Attribute {
    public String Name;
    public String Value;
}
