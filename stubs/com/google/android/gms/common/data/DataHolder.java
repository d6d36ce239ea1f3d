// Stand-in for Google Play services' DataHolder, which ships only as an Android archive: a table
// of rows under named columns (the real one keeps them in CursorWindows).
package com.google.android.gms.common.data;

import java.util.Arrays;
import java.util.List;

public final class DataHolder {
    private final List<String> columns;
    private final Object[][] rows;

    /** Each row holds one value per column, in the order of columns; a value may be null. */
    public DataHolder(String[] columns, Object[][] rows) {
        this.columns = Arrays.asList(columns);
        this.rows = rows;
    }

    public boolean hasColumn(String column) {
        return columns.contains(column);
    }

    public boolean hasNull(String column, int row) {
        return value(column, row) == null;
    }

    public int getInteger(String column, int row) {
        // A null value throws here, while a CursorWindow reads null as 0.
        return ((Number) value(column, row)).intValue();
    }

    public String getString(String column, int row) {
        return (String) value(column, row);
    }

    private Object value(String column, int row) {
        int index = columns.indexOf(column);
        if (index < 0) {
            throw new IllegalArgumentException("No such column: " + column);
        }
        return rows[row][index];
    }
}
