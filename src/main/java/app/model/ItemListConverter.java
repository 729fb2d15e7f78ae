package app.model;

import de.greenrobot.dao.converter.PropertyConverter;

/**
 * Stores a meeting's speakers (ItemList) as its message bytes in the MEETING.SPEAKER_LIST column.
 */
public class ItemListConverter implements PropertyConverter<ItemList, byte[]> {

    @Override
    public ItemList convertToEntityProperty(byte[] databaseValue) {
        return (ItemList) new ItemList().b(databaseValue);
    }

    @Override
    public byte[] convertToDatabaseValue(ItemList entityProperty) {
        return entityProperty.aH();
    }
}
