/*
 * Declares an empty Serializable type with no fields, so an instance carries no data.
 */
package com.talbevel.app.bean;

import java.io.Serializable;

public class MessageDto implements Serializable {

}
