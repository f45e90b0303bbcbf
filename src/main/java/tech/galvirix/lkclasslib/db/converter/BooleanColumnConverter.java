/*
 * Maps Boolean fields to INTEGER columns: true is 1, false 0, null stays NULL both ways.
 */
package tech.galvirix.lkclasslib.db.converter;

import android.database.Cursor;

import tech.galvirix.lkclasslib.db.sqlite.ColumnDbType;

public class BooleanColumnConverter implements ColumnConverter<Boolean> {

    @Override
    public Boolean getFieldValue(Cursor cursor, int index) {
        // Any stored value other than 1, such as 2, reads back as false.
        return cursor.isNull(index) ? null : cursor.getInt(index) == 1;
    }

    @Override
    public Object fieldValue2DbValue(Boolean fieldValue) {
        if (fieldValue == null) return null;
        return fieldValue ? 1 : 0;
    }

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.INTEGER;
    }
}
