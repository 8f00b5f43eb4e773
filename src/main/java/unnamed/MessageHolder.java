/*
 * Builds one shared default ConfigMessage when the class loads, setting its value on the builder's
 * instance before building it.
 */
package unnamed;

public final class MessageHolder {
    public static final ConfigMessage DEFAULT_MESSAGE;

    static {
        LiteBuilder builder = ConfigMessage.newBuilder();
        builder.copyOnWrite();
        ((ConfigMessage) builder.instance).setValue("");
        DEFAULT_MESSAGE = (ConfigMessage) builder.build();
    }
}
