package app.model;

import de.greenrobot.dao.converter.PropertyConverter;

/**
 * Stores a meeting's place (DeviceInfo) as its message bytes in the MEETING.POS column.
 */
public class DeviceInfoConverter implements PropertyConverter<DeviceInfo, byte[]> {

    @Override
    public DeviceInfo convertToEntityProperty(byte[] databaseValue) {
        return (DeviceInfo) new DeviceInfo().b(databaseValue);
    }

    @Override
    public byte[] convertToDatabaseValue(DeviceInfo entityProperty) {
        return entityProperty.aH();
    }
}
