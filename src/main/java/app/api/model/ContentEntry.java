package app.api.model;

//One entry of the content list of an EntryLists
public class ContentEntry {

}
