/*
 * Declares an empty class that has no members at all.
 */
package com.talbevel.app.sync.syncmanager;

public class GetComplainceRecordService {

}
