/*
 * Public String fields only, with times kept as text; the eventColumn fields are numbered slots
 * whose meaning this class does not record, and nothing here reads them.
 */
package app.api.model;

//A calendar event of the user (local events table and the device calendar)
public class EventDetailDto {

    public String id;
    public String name;
    public String description;
    public String eventType;
    public String location;
    public String timeStart;
    public String timeEnd;
    public String calendarUri;
    public String eventColumn0;
    public String eventColumn2;
    public String eventColumn3;
    public String eventColumn9;
    public String eventColumn10;
    public String eventColumn13;
    public String eventColumn14;
    public String eventColumn15;
}
