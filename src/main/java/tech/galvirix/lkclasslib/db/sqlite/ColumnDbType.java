package tech.galvirix.lkclasslib.db.sqlite;

/**
 * SQLite column types a converter stores its values as.
 */
public enum ColumnDbType {
    /**
     * Values of this type are stored as SQLite integers.
     */
    INTEGER
}
