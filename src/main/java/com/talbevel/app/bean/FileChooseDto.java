package com.talbevel.app.bean;

import java.io.Serializable;

/***
 * Purpose : This class is a POJO class to hold the file details.
 */

public class FileChooseDto implements Serializable {
    /**
     * Holds one file's path, name and selection flag; all values stay null or false until set.
     */
    public String path;
    public String name;
    public boolean selected;
}
