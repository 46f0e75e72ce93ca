/*
 * Runnable message whose data is set from either an SNSDTO or an SNSDataDTO together with a
 * Context, plus a flag marking it for notification use.
 */
package app.notification;

import android.content.Context;

import com.talbevel.app.bean.SNSDTO;
import com.talbevel.app.bean.SNSDataDTO;

public interface SnsMessage extends Runnable {

	void setMesssageData(SNSDTO nodeMessage,
			Context context);
	void setMesssageData(SNSDataDTO nodeMessage,
                         Context context);

	void setForNotification(boolean forNotification);
	
}
