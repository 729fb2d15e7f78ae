package app.model;

/**
 * Stores a user id (Setting) as its message bytes in the USER_PROFILE.USR_ID column.
 */
public class SettingSerializer {

    public byte[] serialize(Setting value) {
        return value.aH();
    }

    public Setting parse(byte[] data) {
        return (Setting) new Setting().b(data);
    }
}
