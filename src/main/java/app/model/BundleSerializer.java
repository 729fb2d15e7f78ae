package app.model;

/**
 * Stores a profile (Bundle2) as its message bytes in the USER_PROFILE.USR_INFO column.
 */
public class BundleSerializer {

    public byte[] serialize(Bundle2 value) {
        return value.aH();
    }

    public Bundle2 parse(byte[] data) {
        return (Bundle2) new Bundle2().b(data);
    }
}
