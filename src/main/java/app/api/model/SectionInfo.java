package app.api.model;

import java.util.List;

/**
 * Holds a title, subtitle, summary and footer, and a list of LabelEntry items.
 */
public class SectionInfo {


    public String title;
    public String subtitle;
    public String summary;
    public String footer;
    public List<LabelEntry> items;
}
