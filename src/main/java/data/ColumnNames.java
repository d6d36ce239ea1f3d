package data;

/**
 * Names of the DataHolder columns that the games row views read, each starting with a prefix.
 */
public final class ColumnNames {
    public final String visibilityColumn;
    public final String rankColumn;
    public final String primaryTextColumn;
    public final String secondaryTextColumn;
    public final String tertiaryTextColumn;

    /**
     * With prefix "p_" the columns are "p_visibility", "p_rank" and so on. The prefix is used
     * unchanged, so it must include any separator.
     */
    public ColumnNames(String prefix) {
        visibilityColumn = prefix + "visibility";
        rankColumn = prefix + "rank";
        primaryTextColumn = prefix + "primary_text";
        secondaryTextColumn = prefix + "secondary_text";
        tertiaryTextColumn = prefix + "tertiary_text";
    }
}
