/*
 * Declares an empty public class with no fields or methods.
 */
package com.talbevel.app.sync.syncmanager;

public class HttpConnectionManagement
{
}
