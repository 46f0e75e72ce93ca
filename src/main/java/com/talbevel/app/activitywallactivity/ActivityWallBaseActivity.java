/*
 * Abstract base for activity-wall entries and push messages. Subclasses parse incoming data into
 * the public fields, and createJsonString serialises those fields into outPutString, which
 * outputData returns. generateNotification reads messsageData, set through setMesssageData, to
 * build a launch intent for Home, choose icons by app variant and institution, and post a system
 * notification. The constructor sets up logging, so printLog is ready for the JSON step.
 * mapActionButtonString and messsageData are dereferenced without null checks, so they must be
 * assigned before the methods that read them.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.webkit.WebView;

import com.talbevel.app.bean.SNSDTO;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.entities.NotificationEntity;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import androidx.core.app.NotificationCompat;

import app.notification.NotificationEntity2;
import app.notification.SnsMessage;

import app.log.AppLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ActivityWallBaseActivity
  implements NotificationEntity2, SnsMessage
{
  /**
   * log4j logger handed to ApplicationUtil.saveErrorMessage when building the JSON fails.
   */
  public Logger MLog;
  public String actionButtons;
  public String activityId = "@activityId";
  public String activityIDValue;
  public Context activityContext;
  /**
   * Format arguments for msgformat; topMessage is rebuilt from them only when both are non-null.
   */
  public String[] arrMsgParams;
  /**
   * Rows for the bottom message; each map becomes one JSON entry keyed by its list index.
   */
  public ArrayList<TreeMap<String, String>> arrayListMap;
  public String bottomMessage;
  public String entityClassName;
  public String entityId;
  public String eventName;
  public String hideActivity;
  public boolean isForNotification = false;
  public boolean isSeen;
  public AppLogger printLog;
  /**
   * Push payload stored by setMesssageData; generateNotification reads many of its fields with no
   * null check.
   */
  public SNSDataDTO messsageData;
  public int showAsNotification;
  public int showAsSummary;

  public String mDate;
  /**
   * Action button key/value pairs; createJsonString iterates this map without a null check, so it
   * must be set first.
   */
  public LinkedHashMap<String, String> mapActionButtonString;
  public String modifiedDate;
  public String msgformat;
  /**
   * Serialised result of createJsonString, or a value set directly through setOutPutData; null
   * until one of them runs.
   */
  public String outPutString;
  public String symbol;
  public String syncId;
  public String topMessage;
  public String entity_type;

  public ActivityWallBaseActivity()
  {
    initializeLogger();
  }

  /**
   * Runs on the calling thread, passing the payload's extraLabel to NotificationEntity. Any
   * exception is printed and swallowed, so posting the notification continues.
   */
  private void updateNotificationInThread(SNSDataDTO dataDTO)
  {
    NotificationEntity notificationEntity = new NotificationEntity(this.activityContext);
    try
    {
      notificationEntity.updateNotfication(dataDTO.extraLabel);
      return;
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }

  /**
   * Subclasses handle a button action for an entry shown in a WebView.
   */
  @Override
  public abstract void actionListener(String activityId, String entityId, String action, String activityType, WebView webView, Activity activity);

  /**
   * Builds the entry JSON from the fields and stores it in outPutString. The keys are activityId,
   * entityId, topmessage, date, actionbuttons, symbol, entityAction, entityClass and
   * bottommessage.
   */
  public void createJsonString()
  {
    JSONObject jsonObject = new JSONObject();
    try
    {
      // The String[] is spread as the varargs. For example, format "%s replied to %s" with {"Ann",
      // "Quiz 1"} gives "Ann replied to Quiz 1".
      if ((this.msgformat != null) && (this.arrMsgParams != null))
        this.topMessage = String.format(this.msgformat, this.arrMsgParams);

      jsonObject.put("activityId", this.activityId);
      jsonObject.put("entityId", this.entityId);
      jsonObject.put("topmessage", this.topMessage);
      jsonObject.put("date", this.mDate);

      JSONObject actionButtonsObject = new JSONObject();
      // Pairs with a null key or value are skipped. A null map throws NullPointerException, which
      // this catch does not handle.
      for (Map.Entry<String, String> entry : this.mapActionButtonString.entrySet())
      {
        if ((entry.getKey() != null) && (entry.getValue() != null))
        {
          this.printLog.logValue("entity Id is ", entry.getKey() + " - " + entry.getValue());
          actionButtonsObject.put(entry.getKey(), entry.getValue());
        }
      }
      jsonObject.put("actionbuttons", actionButtonsObject);
      jsonObject.put("symbol", this.symbol);
      jsonObject.put("entityAction", getType());
      jsonObject.put("entityClass", this.entityClassName);

      JSONObject bottomMessageObject = new JSONObject();
      // A null or empty list still yields an empty bottommessage object.
      if ((this.arrayListMap != null) && (this.arrayListMap.size() > 0))
      {
        for (int i = 0; i < this.arrayListMap.size(); i++)
        {
          TreeMap<String, String> map = this.arrayListMap.get(i);
          JSONObject rowObject = new JSONObject();
          for (Map.Entry<String, String> entry : map.entrySet())
          {
            if ((entry.getKey() != null) && (entry.getValue() != null))
            {
              rowObject.put(entry.getKey(), entry.getValue());
            }
          }
          // Each row is stored as a JSON string rather than a nested object, for example
          // {"0":"{\"name\":\"x\"}"}, so readers must parse the value again.
          bottomMessageObject.put("" + i, rowObject.toString());
          this.printLog.logValue("Json bottom String ", bottomMessageObject.toString());
        }
      }

      jsonObject.put("bottommessage", bottomMessageObject);
    }
    catch (JSONException jsonException)
    {
      jsonException.printStackTrace();
      String errMessage = jsonObject.toString() + "Exception" + jsonException.getMessage();
      ApplicationUtil.saveErrorMessage(errMessage, this.MLog);
    }

    // Runs after both success and failure, so outPutString always reflects whatever was built.
    this.outPutString = jsonObject.toString();
    this.printLog.logValue("Final Json Object is -->", this.outPutString);
  }

  /**
   * Requires messsageData to be set. It updates the stored notification record first, then sets
   * the global FROM_NOTIFICATION flag whether or not a notification is finally shown.
   */
  public void generateNotification(Context context, String message, String title, Intent intent)
  {
    updateNotificationInThread(this.messsageData);
    NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    ApplicationConstantBase.FROM_NOTIFICATION = true;
    // With no caller intent, a Home intent is built carrying the activity, course and navigation
    // details from the payload, plus the whole payload as intent_data.
    if (intent == null)
    {
      Intent homeIntent = new Intent(context, Home.class);
      homeIntent.putExtra("fragmentname", this.messsageData.activityType);
      homeIntent.putExtra("cmid", this.messsageData.activityCmid);
      homeIntent.putExtra("activity_id", this.messsageData.activityId);
      homeIntent.putExtra("course_id", this.messsageData.courseId);
      homeIntent.putExtra("course_name", this.messsageData.courseName);
      homeIntent.putExtra("navigation_from", "noti");
      homeIntent.putExtra("navigation_type", this.messsageData.notificationType);
      String forumDiscussId = this.messsageData.extraValue;
      // The forum extras are added only when present, so the receiver must tolerate their absence.
      if (forumDiscussId != null)
        homeIntent.putExtra("forumDiscussId", forumDiscussId);
      String forumDiscussName = this.messsageData.extraInfo;
      if (forumDiscussName != null)
        homeIntent.putExtra("forumDiscussName", forumDiscussName);
      homeIntent.putExtra("intent_data", this.messsageData);
      intent = homeIntent;
    }
    // NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TASK discards the
    // existing task so Home opens fresh.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    // The request code is fixed and FLAG_UPDATE_CURRENT is set. Each call therefore updates the
    // extras of one shared PendingIntent, and tapping an older notification opens the latest
    // payload.
    PendingIntent pendingIntent = PendingIntent.getActivity(context, 1121223, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    NotificationChannel channel = null;
    NotificationCompat.Builder mBuilder;
    // On Android O and later, a notification must belong to a channel, so a high-importance
    // channel is prepared and the builder is bound to its ID. Earlier versions ignore channels,
    // and channel stays null.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      channel = new NotificationChannel(ApplicationConstantBase.CHANNEL_ID, ApplicationConstantBase.CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
      mBuilder = new NotificationCompat.Builder(context, ApplicationConstantBase.CHANNEL_ID);
    } else {
      mBuilder = new NotificationCompat.Builder(context, (String) null);
    }
    // title and auto-cancel flag
    mBuilder.setContentTitle(title);
    mBuilder.setAutoCancel(true);
    NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
    // Html.fromHtml strips markup so the expanded text and the collapsed text show the same plain
    // string.
    bigTextStyle.bigText(Html.fromHtml(message).toString());
    mBuilder.setStyle(bigTextStyle);

    String soundUri = "android.resource://" + context.getPackageName() + File.separator + R.raw.msg;
    mBuilder.setSound(Uri.parse(soundUri));
    mBuilder.setContentText(Html.fromHtml(message).toString());
    // small icon (z.icon) and large icon depend on the app variant and institution
    int logo;
    // Icon choice tests checkApplicationDifferenceKey for 3, 4 or 5. Within each, a SERVICE_URL
    // containing MAVERICKS is checked first, then the bundle and the institution short code. Small
    // and large icons always use the same drawable. Example: key 4, no MAVERICKS in the URL,
    // bundle 4, short code "geti" gives noti_geti_student.
    if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3){
      if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)) {
        Bitmap largeIcon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(), R.drawable.mav_parent);
        logo = R.drawable.mav_parent;
        mBuilder.setSmallIcon(logo);
        mBuilder.setLargeIcon(largeIcon);
      }
      else if (ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("vruksha")){
        Bitmap largeIcon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(), R.drawable.ruksha_noti);
        logo = R.drawable.ruksha_noti;
        mBuilder.setSmallIcon(logo);
        mBuilder.setLargeIcon(largeIcon);
      }
      else if (ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("cis")){
        Bitmap largeIcon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(), R.drawable.noti_teacher_cis);
        logo = R.drawable.noti_teacher_cis;
        mBuilder.setSmallIcon(logo);
        mBuilder.setLargeIcon(largeIcon);
      }else {
        // Any short code not matched above, under key 3, falls back to parents_transparent.
        Bitmap largeIcon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(), R.drawable.parents_transparent);
        logo = R.drawable.parents_transparent;
        mBuilder.setSmallIcon(logo);
        mBuilder.setLargeIcon(largeIcon);}
    }else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4){
      if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)) {
        Bitmap largeIcon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(), R.drawable.mav_kids);
        logo = R.drawable.mav_kids;
        mBuilder.setSmallIcon(logo);
        mBuilder.setLargeIcon(largeIcon);
      }  else if (ApplicationUtil.checkApplicationBundle(context) == 2){
        Bitmap largeIcon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(), R.drawable.live_kid);
        logo = R.drawable.live_kid;
        mBuilder.setSmallIcon(logo);
        mBuilder.setLargeIcon(largeIcon);
      } else if (ApplicationUtil.checkApplicationBundle(context) == 4)
      {
        if (ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("vruksha")){
          Bitmap largeIcon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(), R.drawable.ruksha_noti);
          logo = R.drawable.ruksha_noti;
          mBuilder.setSmallIcon(logo);
          mBuilder.setLargeIcon(largeIcon);
        }
        else if (ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("iuea")){
          Bitmap largeIcon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(), R.drawable.iuea_noti_stu);
          logo = R.drawable.iuea_noti_stu;
          mBuilder.setSmallIcon(logo);
          mBuilder.setLargeIcon(largeIcon);
        }else if (ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("geti")){
          Bitmap largeIcon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(), R.drawable.noti_geti_student);
          logo = R.drawable.noti_geti_student;
          mBuilder.setSmallIcon(logo);
          mBuilder.setLargeIcon(largeIcon);
        }else if (ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("bbt")){
          Bitmap largeIcon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(), R.drawable.noti_student_bbt);
          logo = R.drawable.noti_student_bbt;
          mBuilder.setSmallIcon(logo);
          mBuilder.setLargeIcon(largeIcon);
        }else if (ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("cis")){
          Bitmap largeIcon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(), R.drawable.noti_teacher_cis);
          logo = R.drawable.noti_teacher_cis;
          mBuilder.setSmallIcon(logo);
          mBuilder.setLargeIcon(largeIcon);
        }
        else if (ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("cphrm")){
          Bitmap largeIcon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(), R.drawable.noti_cphrm);
          logo = R.drawable.noti_cphrm;
          mBuilder.setSmallIcon(logo);
          mBuilder.setLargeIcon(largeIcon);
        }
        else if (ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("chipedge")){
          Bitmap largeIcon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(), R.drawable.noti_chipedge);
          logo = R.drawable.noti_chipedge;
          mBuilder.setSmallIcon(logo);
          mBuilder.setLargeIcon(largeIcon);
        }
        else if (ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("adl")){
          Bitmap largeIcon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(), R.drawable.noti_adl);
          logo = R.drawable.noti_adl;
          mBuilder.setSmallIcon(logo);
          mBuilder.setLargeIcon(largeIcon);
        }
        else if (ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("bew")){
          Bitmap largeIcon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(), R.drawable.noti_bew);
          logo = R.drawable.noti_bew;
          mBuilder.setSmallIcon(logo);
          mBuilder.setLargeIcon(largeIcon);
        }else{
          // Under key 4 and bundle 4, any short code not listed above falls back to shrijee_stud.
          Bitmap largeIcon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(), R.drawable.shrijee_stud);
          logo = R.drawable.shrijee_stud;
          mBuilder.setSmallIcon(logo);
          mBuilder.setLargeIcon(largeIcon);
        }}
      else  {
        Bitmap largeIcon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(), R.drawable.kid_transparent);
        logo = R.drawable.kid_transparent;
        mBuilder.setSmallIcon(logo);
        mBuilder.setLargeIcon(largeIcon);
      }

    }else if(ApplicationUtil.checkApplicationDifferenceKey(context) == 5){
      if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)) {
        Bitmap largeIcon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(), R.drawable.mav_teach);
        logo = R.drawable.mav_teach;
        mBuilder.setSmallIcon(logo);
        mBuilder.setLargeIcon(largeIcon);
      } else if (ApplicationUtil.checkApplicationBundle(context) == 3){
        Bitmap largeIcon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(), R.drawable.live_teach);
        logo = R.drawable.live_teach;
        mBuilder.setSmallIcon(logo);
        mBuilder.setLargeIcon(largeIcon);
      }else if(ApplicationUtil.checkApplicationBundle(context) == 5){
        if (ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("vruksha")){
          Bitmap largeIcon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(), R.drawable.ruksha_noti);
          logo = R.drawable.ruksha_noti;
          mBuilder.setSmallIcon(logo);
          mBuilder.setLargeIcon(largeIcon);
        }
        else if (ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("iuea")){
          Bitmap largeIcon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(), R.drawable.iuea_noti_teach);
          logo = R.drawable.iuea_noti_teach;
          mBuilder.setSmallIcon(logo);
          mBuilder.setLargeIcon(largeIcon);
        }  else if (ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("geti")){
          Bitmap largeIcon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(), R.drawable.noti_geti_teacher);
          logo = R.drawable.noti_geti_teacher;
          mBuilder.setSmallIcon(logo);
          mBuilder.setLargeIcon(largeIcon);
        }else if (ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("bbt")){
          Bitmap largeIcon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(), R.drawable.noti_teacher_bbt);
          logo = R.drawable.noti_teacher_bbt;
          mBuilder.setSmallIcon(logo);
          mBuilder.setLargeIcon(largeIcon);
        }
        else if (ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("bew")){
          Bitmap largeIcon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(), R.drawable.noti_bew);
          logo = R.drawable.noti_bew;
          mBuilder.setSmallIcon(logo);
          mBuilder.setLargeIcon(largeIcon);
        }
        else if (ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("cis")){
          Bitmap largeIcon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(), R.drawable.noti_teacher_cis);
          logo = R.drawable.noti_teacher_cis;
          mBuilder.setSmallIcon(logo);
          mBuilder.setLargeIcon(largeIcon);
        }else if (ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("cphrm")){
          Bitmap largeIcon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(), R.drawable.noti_cphrm);
          logo = R.drawable.noti_cphrm;
          mBuilder.setSmallIcon(logo);
          mBuilder.setLargeIcon(largeIcon);
        }
        else if (ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("chipedge")){
          Bitmap largeIcon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(), R.drawable.noti_chipedge);
          logo = R.drawable.noti_chipedge;
          mBuilder.setSmallIcon(logo);
          mBuilder.setLargeIcon(largeIcon);
        }
        else if (ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("adl")){
          Bitmap largeIcon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(), R.drawable.noti_adl);
          logo = R.drawable.noti_adl;
          mBuilder.setSmallIcon(logo);
          mBuilder.setLargeIcon(largeIcon);
        } else{
          // Under key 5 and bundle 5, an unlisted short code falls back to shrijee_teach.
          Bitmap largeIcon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(), R.drawable.shrijee_teach);
          logo = R.drawable.shrijee_teach;
          mBuilder.setSmallIcon(logo);
          mBuilder.setLargeIcon(largeIcon);
        }}
      else  {
        Bitmap largeIcon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(), R.drawable.teacher_kid_trans);
        logo = R.drawable.teacher_kid_trans;
        mBuilder.setSmallIcon(logo);
        mBuilder.setLargeIcon(largeIcon);
      }
    }else{
        Bitmap largeIcon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(), R.drawable.notification_transparant);
        logo = R.drawable.notification_transparant;
        mBuilder.setSmallIcon(logo);
        mBuilder.setLargeIcon(largeIcon);
      }
    // content intent
    mBuilder.setContentIntent(pendingIntent);
    // The channel is registered on every call before notify. Posting to an unregistered channel on
    // O and later would not show the notification.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
      notificationManager.createNotificationChannel(channel);
    // The fixed ID makes each new notification replace the previous one. When showNotification is
    // false, nothing is posted, but the record update and the FROM_NOTIFICATION flag above have
    // already happened.
    if (this.messsageData.showNotification)
      notificationManager.notify(1121223, mBuilder.build());
  }

  @Override
  public Context getActivityContext()
  {
    return this.activityContext;
  }

  @Override
  public String getEntityClassName()
  {
    return this.entityClassName;
  }

  @Override
  public String getEntityId()
  {
    return this.entityId;
  }

  @Override
  public String getEventType()
  {
    return this.eventName;
  }

  @Override
  public String getInDate()
  {
    return this.modifiedDate;
  }

  public SNSDataDTO getMesssageData()
  {
    return this.messsageData;
  }

  @Override
  public boolean getSeen()
  {
    return this.isSeen;
  }

  @Override
  public int getShowAsNotification()
  {
    return this.showAsNotification;
  }

  @Override
  public int getShowAsSummary()
  {
    return this.showAsSummary;
  }

  /**
   * The same value is written as entityAction in the JSON; setType is abstract, so subclasses
   * decide whether entity_type is ever set.
   */
  @Override
  public String getType()
  {
    return this.entity_type;
  }

  public String hideActivity()
  {
    return this.hideActivity;
  }

  @Override
  public abstract void inputData(Object data, Context context);

  /**
   * MLog is bound to the ApplicationUtil logger; printLog is the AppLogger used by
   * createJsonString and outputData.
   */
  public void initializeLogger()
  {
    this.MLog = Logger.getLogger(ApplicationUtil.class);
    AppLogger appLogger = new AppLogger();
    Logger.getLogger(TalbevelStudentApplication.class);
    this.printLog = appLogger;
  }

  public boolean isForNotification()
  {
    return this.isForNotification;
  }

  @Override
  public void isSeen(boolean isSeen)
  {
    this.isSeen = isSeen;
  }

  /**
   * Subclasses populate the public fields from raw data, normally before createJsonString is
   * called.
   */
  public abstract void parseJson(Object data);

  /**
   * Logs and returns the stored string without rebuilding it, so callers see stale output unless
   * createJsonString or setOutPutData ran first.
   */
  @Override
  public String outputData()
  {
    this.printLog.logValue("Json Object as Output -->", this.outPutString);
    return this.outPutString;
  }

  @Override
  public void setEventType(String eventName)
  {
    this.eventName = eventName;
  }

  @Override
  public void setForNotification(boolean isForNotification)
  {
    this.isForNotification = isForNotification;
  }

  /**
   * The SNSDTO overload is left to subclasses, unlike the SNSDataDTO overload below, which only
   * stores its arguments.
   */
  @Override
  public abstract void setMesssageData(SNSDTO snsDTO, Context context);

  /**
   * The stored context is the one updateNotificationInThread later uses to build
   * NotificationEntity.
   */
  @Override
  public void setMesssageData(SNSDataDTO messsageData, Context activityContext)
  {
    this.messsageData = messsageData;
    this.activityContext = activityContext;
  }

  @Override
  public void setOutPutData(String outPutString)
  {
    this.outPutString = outPutString;
  }

  @Override
  public void setShowAsNotification(int showAsNotification)
  {
    this.showAsNotification = showAsNotification;
  }

  @Override
  public void setShowAsSummary(int showAsSummary)
  {
    this.showAsSummary = showAsSummary;
  }

  @Override
  public abstract void setType(String type);

  /**
   * Empty hook; it is not abstract, so subclasses need not override it.
   */
  public void startSync()
  {
  }
}
