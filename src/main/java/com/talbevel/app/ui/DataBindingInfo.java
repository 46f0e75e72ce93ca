/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.talbevel.app.ui;

public class DataBindingInfo {
	


}
