/*
 * Observer that throws NullPointerException when the changed value is non-null and the
 * internet-status check returns true.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.util.ApplicationUtil;

import androidx.lifecycle.Observer;

public class SyncManagerCallback implements Observer<Object>
{
	@Override
	public void onChanged(Object value) {
		
		if((String) value != null && ApplicationUtil.checkInternetStatus(null,0)){	
			
			throw new NullPointerException();
		}			
	}

}
