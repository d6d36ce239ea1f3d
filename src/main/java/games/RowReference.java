/*
 * Reads the columns of one fixed row of a DataHolder by column name. The row index is fixed when
 * the object is built, and every getter passes it along with the column name.
 */
package games;

import com.google.android.gms.common.data.DataHolder;

/**
 * Base of the live views of one DataHolder row: reads that row's columns by name.
 */
public abstract class RowReference {
    protected final DataHolder dataHolder;
    protected final int dataRow;

    protected RowReference(DataHolder dataHolder, int dataRow) {
        this.dataHolder = dataHolder;
        this.dataRow = dataRow;
    }

    protected boolean hasColumn(String column) {
        return dataHolder.hasColumn(column);
    }

    /**
     * This check is per row, while hasColumn asks whether the column exists at all.
     */
    protected boolean hasNull(String column) {
        return dataHolder.hasNull(column, dataRow);
    }

    protected int getInteger(String column) {
        return dataHolder.getInteger(column, dataRow);
    }

    protected String getString(String column) {
        return dataHolder.getString(column, dataRow);
    }
}
