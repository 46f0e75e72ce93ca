/*
 * Bundles a list of TopicItem entries with three loose strings.
 */
package app.api.model;

import java.util.List;

public class ContentBundle { public List<TopicItem> items; public String first, second, third; }
