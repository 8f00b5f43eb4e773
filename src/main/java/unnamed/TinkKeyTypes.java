/*
 * At class load, maps the EAX key format class to its key data class through the shared converter,
 * registers the EAX key message, and records the AES-EAX key-type entry with its type URL.
 */
package unnamed;

public abstract class TinkKeyTypes {

  public static final KeyRegistry registry;
  public static final KeyMapping keyTypeInfo;

  public static final KeyTypeEntry aesEaxKeyType;

  static {
    KeyConverter converter = KeyConverter.CONVERTER;
    keyTypeInfo = new KeyMapping(EaxKeyFormat.class, EaxKeyData.class, converter);
    int versionField = EaxKeyMessage.VERSION_FIELD_NUMBER;
    ProtoRegistry.register(EaxKeyMessage.class);
    aesEaxKeyType = new KeyTypeEntry(3, EaxKeyData.class, "type.googleapis.com/google.crypto.tink.AesEaxKey");
    registry = KeyRegistry.DEFAULT;
  }
}
