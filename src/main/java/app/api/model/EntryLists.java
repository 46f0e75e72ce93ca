package app.api.model;

import java.util.List;

//Holds two lists of entries with a leading and trailing text
public class EntryLists {
    public String label;
    public List<DetailEntry> detailEntries;
    public List<ContentEntry> contentEntries;
    public String note;

    public List<ContentEntry> getContentEntries() {
        return contentEntries;
    }

    public List<DetailEntry> getDetailEntries() {
        return detailEntries;
    }
}
