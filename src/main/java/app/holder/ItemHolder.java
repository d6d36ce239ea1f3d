/*
 * Wraps a single list of items, stored as the reference passed in.
 */
package app.holder;

import java.util.ArrayList;
import java.util.List;

public final class ItemHolder {
    public final List items;

    public ItemHolder(ArrayList items) {
        this.items = items;
    }
}
