package tech.galvirix.lkclasslib.db.converter;

import android.database.Cursor;

import tech.galvirix.lkclasslib.db.sqlite.ColumnDbType;

public interface ColumnConverter<T> {

    /**
     * 将字段值转换为保存在数据库中的值,
     * 该返回值类型必须被{@link ColumnDbType}所支持.
     *
     * @param fieldValue 字段中存放的对象
     * @return 该对象将要存在数据库中的值
     */
    Object fieldValue2DbValue(T fieldValue);

    /**
     * Must agree with the value type returned by fieldValue2DbValue; INTEGER here matches the 0
     * and 1 written above.
     */
    ColumnDbType getColumnDbType();

    /**
     * 返回该字段的对象
     *
     * @param cursor the cursor to read.
     * @param index  the zero-based index of the target column.
     * @return 字段Cursor中存储的对象
     */
    T getFieldValue(Cursor cursor, int index);
}
