/*
 * Message type whose default instance is created and registered with LiteMessage on class load;
 * newMessage acts as a per-operation dispatcher that returns the default, a new instance, a
 * builder or schema info.
 */
package unnamed;

public final class ProtoMessageLite extends LiteMessage {
    private static final ProtoMessageLite DEFAULT_INSTANCE;
    private int zzd;
    private boolean zze;
    private boolean zzf;

    static {
        ProtoMessageLite instance = new ProtoMessageLite();
        DEFAULT_INSTANCE = instance;
        LiteMessage.registerDefault(ProtoMessageLite.class, instance);
    }

    @Override
    public final Object newMessage(int methodId) {
        // Shifted by one, so ids 1, 3, 4, 5 and 6 are handled; any other id, 2 included, reaches
        // throw null, which raises NullPointerException.
        switch (methodId - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] schemaObjects = {"", "", ""};
                ProtoMessageLite instance = DEFAULT_INSTANCE;
                return new MessageSchemaInfo(instance, "", schemaObjects);
            case 3:
                return new ProtoMessageLite();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
