/*
 * Holds a state string that starts as "start"; SessionCache stores these by key.
 */
package app.api.model;

public class StartState {

	public String state = "start";
	
	 
	
}
