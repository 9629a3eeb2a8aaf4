/*
 * Serializable holder for a list of trivia items. Two containers are equal when their item lists
 * are equal in order and content.
 */
package au.com.elnenix.trvsim.core.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TrvContainer implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<TrvItem> trvItems = new ArrayList<TrvItem>();

    /**
     * Returns the live backing list, so callers add or remove items through it directly.
     */
    public final List getItems() {
        return trvItems;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TrvContainer that = (TrvContainer) o;

        // Compares item lists element by element, so two containers holding the same items in a
        // different order are not equal.
        if (trvItems != null ? !trvItems.equals(that.trvItems) : that.trvItems != null) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        return trvItems != null ? trvItems.hashCode() : 0;
    }

}
