package app.api.model;

//One entry of the detail list of an EntryLists
public class DetailEntry {

}
