/*
 * Carries a list of ReportFields rows, replaced whole by setItems.
 */
package app.api.model;

import java.util.List;

public class ItemListWrapper {
    public List<ReportFields> items;

    public void setItems(List<ReportFields> items) {
        this.items = items;
    }
}
