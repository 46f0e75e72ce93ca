package app.api.model;

//A file attached to a course file share before it is stored
public class AttachFileDto {

}
