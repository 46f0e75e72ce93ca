/*
 * Stores university details, UI labels and the navigation menu in local tables
 * (user_unversity_detail, module_label, menus) through ApplicationUtil, and reads some of them
 * back. saveUniDetails is the main write path: it updates or inserts the university row, then
 * upserts every label and finally every menu section and item. saveBasicTheme runs the same label
 * and menu upserts from JSON bundled as raw resources. Each upsert first looks for a row by key,
 * updates it when one is found, and otherwise inserts it with the key columns added. Only the
 * Context constructor sets context and applicationUtil, so an instance from the no-argument
 * constructor needs both assigned before any database method runs.
 */
package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.talbevel.app.bean.LabelDTO;
import com.talbevel.app.bean.UniversityDTO;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import app.api.model.MenuContainer;
import app.api.model.LocalizedLabel;
import app.api.model.MenuSection;
import app.api.model.UniversityInfo;


import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class UniversityEntity {

    /**
     * Public and set together by the Context constructor; every query and write below passes
     * context and goes through applicationUtil.
     */
    public Context context;
    public ApplicationUtil applicationUtil;
    /**
     * Sends a local broadcast with action com.refresh.menu, which reaches only receivers
     * registered with LocalBroadcastManager inside this app process.
     */
    private void refreshLabels() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext());
        Intent intent = new Intent("com.refresh.menu");
        intent.setAction("com.refresh.menu");
        localBroadcastManager.sendBroadcast(intent);
    }

    // Escapes single quotes so a value can be embedded in a quoted SQL literal.
    private static String escapeSqlValue(String value) {
        // Doubling each quote turns O'Neil into O''Neil, which SQL reads back as the original text
        // inside '...'; null is passed through unchanged.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Upserts each item of a section as a non-heading row of menus. Every item row also stores the
     * parent section's label key and status, so saving a section refreshes those columns on all of
     * its items. Any exception propagates and stops the remaining items.
     */
    private void saveOrUpdateMenuList(MenuSection menuSection) throws Exception {
        for (int j = 0; j < menuSection.menuItems.size(); j++) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("section_name", menuSection.menuSection.labelKey);
            contentValues.put("section_status", menuSection.menuSection.status);
            contentValues.put("menu_name", menuSection.menuItems.get(j).labelKey);
            contentValues.put("menu_icon", menuSection.menuItems.get(j).icon);
            contentValues.put("menu_status", menuSection.menuItems.get(j).status);
            contentValues.put("menu_type", menuSection.menuItems.get(j).menuType);
            contentValues.put("sequence", menuSection.menuItems.get(j).sequence);
            // The lookup uses is_section != '1', so an item whose menu_id equals a heading's
            // menu_id never matches or overwrites that heading row; a non-empty result means the
            // item row exists.
            ArrayList<ArrayList<String>> arrayLists = applicationUtil.uploadListFromDB("menus",
                    new String[]{"menu_name"},
                    "menu_id = '" + menuSection.menuItems.get(j).menuId +
                            "' and is_section !='1'", context);
            if (arrayLists != null && !arrayLists.isEmpty()) {
                applicationUtil.updateDataInDB("menus", contentValues, context,
                        "menu_id ='" + menuSection.menuItems.get(j).menuId +
                                "' and is_section != '1'", null);

            } else {
                // menu_id and is_section are added only on insert, because an update matches on
                // them and leaves them as they are.
                contentValues.put("menu_id", menuSection.menuItems.get(j).menuId);
                contentValues.put("is_section", "0");
                applicationUtil.saveDataInDB("menus", null, contentValues, context);

            }
        }
    }

    /**
     * Upserts the section itself as a heading row: menu_name is fixed to "heading", is_section is
     * '1', and the section's status fills both section_status and menu_status.
     */
    private void saveOrUpdateMenuSection(MenuSection menuSection) throws Exception {
        ContentValues contentValues = new ContentValues();
        contentValues.put("section_name", menuSection.menuSection.labelKey);
        contentValues.put("section_status", menuSection.menuSection.status);
        contentValues.put("menu_name", "heading");
        contentValues.put("menu_icon", menuSection.menuSection.icon);
        contentValues.put("menu_status", menuSection.menuSection.status);
        contentValues.put("menu_type", menuSection.menuSection.menuType);
        contentValues.put("sequence", menuSection.menuSection.sequence);
        ArrayList<ArrayList<String>> arrayLists = applicationUtil.uploadListFromDB("menus",
                new String[]{"section_name"},
                "menu_id = '" + menuSection.menuSection.menuId +
                        "' and is_section='1'", context);

        if (arrayLists != null && !arrayLists.isEmpty()) {
            applicationUtil.updateDataInDB("menus", contentValues, context,
                    "menu_id ='" + menuSection.menuSection.menuId +
                            "' and is_section='1'", null);
        } else {
            contentValues.put("menu_id", menuSection.menuSection.menuId);
            contentValues.put("is_section", "1");
            applicationUtil.saveDataInDB("menus", null, contentValues, context);
        }
    }

    /**
     * The left join keeps conferences that have no conference_location row and gives them a null
     * address; a conference with several location rows appears once per row. Columns come back as
     * server_id, name, description, image, start date, end date, address.
     */
    public ArrayList<ArrayList<String>> getConferenceDetailList() {
        String Query = "SELECT conf.server_id , conf.conference_name, conf.conference_description , conf.conference_image, conf.conference_start_date, conf.conference_end_date, confl.address" +
                " from conference conf " +
                "left join conference_location confl on (conf.server_id=confl.conference_server_id)";
        return applicationUtil.selectListFromQuery(Query, context);
    }

    /**
     * "-1" in any letter case returns every recording, and any other id returns only that course's
     * recordings; a null courseServerId throws at the equalsIgnoreCase check. Each training_data
     * column is a separate correlated subquery on training_cmid = training_server_id, so a
     * recording without a matching training row gets nulls in those columns.
     */
    public ArrayList<ArrayList<String>> getMyRecordingDetail(String courseServerId) {
        ArrayList<ArrayList<String>> arrayLists=new ArrayList<>();
        ArrayList<ArrayList<String>> arrayLists1=new ArrayList<>();
        String Query="";
        if (courseServerId.equalsIgnoreCase("-1")){
            Query="Select video_server_id, video_name,training_server_id, streaming_url,download_url, video_size, visible , file_name, is_downloaded ,\n" +
                    "(Select training_name from training_data where training_data.training_cmid = liveclass_recording.training_server_id)\n training_name , " +
                    "(Select training_start_time from training_data where training_data.training_cmid = liveclass_recording.training_server_id)\n training_start_time , " +
                    "(Select duration from training_data where training_data.training_cmid = liveclass_recording.training_server_id)\n duration," +
                    "(Select slot_id from training_data where training_data.training_cmid = liveclass_recording.training_server_id)\n slot_id, " +
                    "(Select course_server_id from training_data where training_data.training_cmid = liveclass_recording.training_server_id)\n course_server_id, " +
                    "(Select topic_id from training_data where training_data.training_cmid = liveclass_recording.training_server_id)\n topic_id , " +
                    "(Select full_name from course where course.course_server_id = liveclass_recording.courseId ) courseName from  liveclass_recording" +
                    " order by training_start_time DESC";
        }else{
            // courseName is found through liveclass_recording.courseId, independently of the
            // training_data subqueries, so it can be filled while the training columns are null.
            Query="Select video_server_id, video_name,training_server_id, streaming_url,download_url, video_size, visible , file_name, is_downloaded ,\n" +
                    "(Select training_name from training_data where training_data.training_cmid = liveclass_recording.training_server_id)\n training_name , " +
                    "(Select training_start_time from training_data where training_data.training_cmid = liveclass_recording.training_server_id)\n training_start_time , " +
                    "(Select duration from training_data where training_data.training_cmid = liveclass_recording.training_server_id)\n duration," +
                    "(Select slot_id from training_data where training_data.training_cmid = liveclass_recording.training_server_id)\n slot_id, " +
                    "(Select course_server_id from training_data where training_data.training_cmid = liveclass_recording.training_server_id)\n course_server_id, " +
                    "(Select topic_id from training_data where training_data.training_cmid = liveclass_recording.training_server_id)\n topic_id , " +
                    "(Select full_name from course where course.course_server_id = liveclass_recording.courseId ) courseName from  liveclass_recording" +
                    " where course_server_id ='"+escapeSqlValue(courseServerId)+"' order by training_start_time DESC";
        }
        arrayLists= applicationUtil.selectListFromQuery(Query,context);
        return arrayLists;
    }

    /**
     * Only the first matching row is read, and only positions 0 and 1 (widget_url,
     * university_shortname) are copied into the DTO. When no row matches, an empty UniversityDTO
     * is returned rather than null.
     */
    public UniversityDTO getUniversityDTO(String baseUrl) {
        ArrayList<ArrayList<String>> universityDetail;
        String whereClause = "university_baseurl='" + escapeSqlValue(baseUrl) + "'";
        UniversityDTO objUniversityDTO = new UniversityDTO();
        universityDetail = applicationUtil.uploadListFromDB("user_unversity_detail", new String[]{"widget_url", "university_shortname", "is_microsoft_login_enable"}, whereClause, context);
        if (universityDetail != null && universityDetail.size() > 0) {
            objUniversityDTO.setUniversityWidgetLogo(universityDetail.get(0).get(0));
            objUniversityDTO.setUniversityShortname(universityDetail.get(0).get(1));
        }
        return objUniversityDTO;
    }

    /**
     * key is placed in the column list as given, so it must name a column of
     * user_unversity_detail. Returns "" when no row matches, otherwise the first row's value; e.g.
     * key "maincolor" returns the stored main colour.
     */
    public String getUniversityKeyValue(String baseUrl, String key) {
        ArrayList<ArrayList<String>> result;
        String whereClause = "university_baseurl='" + escapeSqlValue(baseUrl) + "'";
        String value = "";
        result = applicationUtil.uploadListFromDB("user_unversity_detail", new String[]{key}, whereClause, context);
        if (result != null && result.size() > 0) {
            value = result.get(0).get(0);
        }
        return value;
    }

    public UniversityEntity() {

    }

    /**
     * Binds the caller's context and the shared ApplicationUtil instance that every database
     * method below relies on.
     */
    public UniversityEntity(Context context) {
        this.context = context;
        applicationUtil = ApplicationUtil.getInstance();
    }

    /**
     * Seeds default labels and menus from the raw resources parent_menu and student_label, parsed
     * with Gson into the same MenuContainer and LabelDTO shapes that saveUniDetails receives.
     * Unlike saveOrUpdateMenuLabel, only the en, sp and ar columns are written, inserts go through
     * saveCourseInDB, and ModuleLabelSingleton is not updated.
     */
    public void saveBasicTheme(){
        Gson gson = new Gson();

        UniversityInfo universityInfo = new UniversityInfo();

        try {
            InputStream is = context.getResources().openRawResource(R.raw.parent_menu);
            // The buffer is sized from available(), and a single read() call fills it before the
            // stream is closed.
            int size = is.available();

            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            // Convert the buffer into a string.
            String menu = new String(buffer, "UTF-8");

            universityInfo.menus = gson.fromJson(menu, MenuContainer.class);

            InputStream isLabel = context.getResources().openRawResource(R.raw.student_label);
            int sizeLabel = isLabel.available();

            // Read the entire asset into a local byte buffer.
            byte[] bufferLabel = new byte[sizeLabel];
            isLabel.read(bufferLabel);
            isLabel.close();

            // Convert the buffer into a string.
            String defaultlabel = new String(bufferLabel, "UTF-8");

            universityInfo.labels = gson.fromJson(defaultlabel, LabelDTO.class);

        } catch (IOException ex) {
            // An IOException is only printed; execution carries on into the label loop with
            // whatever fields were parsed before the failure.
            ex.printStackTrace();
        }

        // Each default label is matched by its escaped label_key: an existing row has its three
        // language columns overwritten, and a missing one is inserted together with the key.
        for(int i=0; i<universityInfo.labels.getLabelData().length; i++){
            LocalizedLabel localizedLabel = universityInfo.labels.getLabelData()[i];

            ContentValues contentLabelValues = new ContentValues();

            //check whether the label key exists
            ArrayList<ArrayList<String>> arrayLabel = applicationUtil.uploadListFromDB("module_label",
                    new String[]{"label_key"},
                    "label_key = '" +
                    escapeSqlValue(universityInfo.labels.getLabelData()[i].labelKey) + "'", context);

            if (arrayLabel != null && !arrayLabel.isEmpty()) {
                contentLabelValues.put("en", localizedLabel.english);
                contentLabelValues.put("sp", localizedLabel.spanish);
                contentLabelValues.put("ar", localizedLabel.arabic);
                applicationUtil.updateDataInDB("module_label", contentLabelValues, context,
                        "label_key = '" +
                                escapeSqlValue(universityInfo.labels.getLabelData()[i].labelKey) + "'"
                        , null);
            } else {
                contentLabelValues.put("label_key", localizedLabel.labelKey);
                contentLabelValues.put("en", localizedLabel.english);
                contentLabelValues.put("sp", localizedLabel.spanish);
                contentLabelValues.put("ar", localizedLabel.arabic);
                //if label key is not found insert data in table
                applicationUtil.saveCourseInDB("module_label", null, contentLabelValues, context);
            }
        }

        try {
            // One ContentValues is reused for every section and cleared at the start of each pass,
            // so the menu_id and is_section added for an insert do not leak into the next
            // section's update.
            ContentValues section_value = new ContentValues();
            for (int i = 0; i < universityInfo.menus.menus.length; i++) {
                MenuSection menuSection = universityInfo.menus.menus[i];
                section_value.clear();
                section_value.put("section_name", menuSection.menuSection.labelKey);
                section_value.put("section_status", menuSection.menuSection.status);
                section_value.put("menu_name", "heading");
                section_value.put("menu_icon", menuSection.menuSection.icon);
                section_value.put("menu_status", menuSection.menuSection.status);
                section_value.put("menu_type", menuSection.menuSection.menuType);
                section_value.put("sequence", menuSection.menuSection.sequence);
                //check whether the section exists
                ArrayList<ArrayList<String>> arrayLists = applicationUtil.uploadListFromDB("menus",
                        new String[]{"section_name"},
                        "menu_id = '" + menuSection.menuSection.menuId + "' and is_section='1'", context);

                if (arrayLists != null && !arrayLists.isEmpty()) {
                    applicationUtil.updateDataInDB("menus", section_value, context,
                            "menu_id ='" + menuSection.menuSection.menuId + "' and is_section='1'", null);
                } else {
                    section_value.put("menu_id", menuSection.menuSection.menuId);
                    section_value.put("is_section", "1");
                    //if menu id is not found insert data in table
                    applicationUtil.saveCourseInDB("menus", null, section_value, context);
                }


                // Each item gets a fresh ContentValues and is matched with is_section != '1', the
                // same rule saveOrUpdateMenuList uses.
                for (int j = 0; j < menuSection.menuItems.size(); j++) {
                    ContentValues menu_value = new ContentValues();
                    menu_value.put("section_name", menuSection.menuSection.labelKey);
                    menu_value.put("section_status", menuSection.menuSection.status);
                    menu_value.put("menu_name", menuSection.menuItems.get(j).labelKey);
                    menu_value.put("menu_icon", menuSection.menuItems.get(j).icon);
                    menu_value.put("menu_status", menuSection.menuItems.get(j).status);
                    menu_value.put("menu_type", menuSection.menuItems.get(j).menuType);
                    menu_value.put("sequence", menuSection.menuItems.get(j).sequence);
                    //check whether the menu item exists
                    ArrayList<ArrayList<String>> menusList = applicationUtil.uploadListFromDB("menus",
                            new String[]{"menu_name"},
                            "menu_id = '" + menuSection.menuItems.get(j).menuId + "' and is_section !='1'", context);

                    if (menusList != null && !menusList.isEmpty()) {
                        applicationUtil.updateDataInDB("menus", menu_value, context,
                                "menu_id ='" + menuSection.menuItems.get(j).menuId + "' and is_section != '1'", null);
                    } else {
                        menu_value.put("menu_id", menuSection.menuItems.get(j).menuId);
                        menu_value.put("is_section", "0");
                        //if menu id is not found insert data in table
                        applicationUtil.saveCourseInDB("menus", null, menu_value, context);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception in the section or item loop ends the remaining work; rows already
            // written stay in the table.
            Log.e("saveUniDetails3", e.toString());
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * For each section, the heading row is upserted before its items. Returns true only when every
     * section and item was processed without an exception; an empty list returns true. The first
     * exception is logged, stops the loop and leaves earlier rows written, so false can mean a
     * partly saved menu.
     */
    public boolean saveMenu(ArrayList<MenuSection> menuSections) {
        boolean status = false;
        try {
            for (int i = 0; i < menuSections.size(); i++) {
                MenuSection menuSection = menuSections.get(i);
                saveOrUpdateMenuSection(menuSection);
                saveOrUpdateMenuList(menuSection);
            }
            status = true;
        } catch (Exception e) {
            Log.e("save_menu", e.toString());
            ApplicationUtil.loggerInfo(e);
        }
        return status;
    }

    /**
     * Upserts each label into module_label by label_key and then hands it to ModuleLabelSingleton,
     * keeping the in-memory labels in step with the table. zu and fr are written only when
     * present, so an update keeps existing Zulu or French text when the incoming value is null,
     * while en, sp and ar are always overwritten, even with null. An exception stops the remaining
     * labels and reaches the caller.
     */
    public void saveOrUpdateMenuLabel(ArrayList<LocalizedLabel> labelDatum) throws Exception {
        for(int i=0; i<labelDatum.size(); i++){
            LocalizedLabel localizedLabel = labelDatum.get(i);
            String labelKey = localizedLabel.labelKey;

            ContentValues contentValues = new ContentValues();
            contentValues.put("en", localizedLabel.english);
            contentValues.put("sp", localizedLabel.spanish);
            contentValues.put("ar", localizedLabel.arabic);
            if (localizedLabel.zulu != null)
                contentValues.put("zu", localizedLabel.zulu);
            if (localizedLabel.french != null)
                contentValues.put("fr", localizedLabel.french);

            //check whether the label key exists
            ArrayList<ArrayList<String>> arrayList = applicationUtil.uploadListFromDB("module_label",
                    new String[]{"label_key"},
                    "label_key = '" + escapeSqlValue(labelKey) + "'", context);

            if (arrayList != null && !arrayList.isEmpty()) {
                applicationUtil.updateDataInDB("module_label", contentValues, context,
                        "label_key = '" + escapeSqlValue(labelKey) + "'", null);

            } else {
                contentValues.put("label_key",labelKey);
                //if label key is not found insert data in table
                applicationUtil.saveDataInDB("module_label", null, contentValues, context);
            }
            ModuleLabelSingleton.setModuleLabel(localizedLabel,context);
        }
    }

    /**
     * Three cases for the university row: the stored server_id equals the incoming id
     * (case-insensitive), so the row is updated along with the colour theme; a different id
     * inserts a new row next to the old one; no stored id inserts the first row. Labels and then
     * menus are saved afterwards. The result is saveMenu's result, or false if label saving
     * throws.
     */
    public boolean saveUniDetails(UniversityInfo universityInfo) {
        try {
            // A null result selects the insert path below. For example, with stored "12" and
            // incoming "15", a row for 15 is inserted and the row for 12 remains.
            String previousSId = applicationUtil.getColumnFormTable(this.context, "user_unversity_detail", new String[]{"server_id"}, "");
            if (previousSId != null) {
                if (previousSId.equalsIgnoreCase(universityInfo.id)) {
                    ContentValues content1Values = new ContentValues();

                    content1Values.put("university_shortname", universityInfo.shortName);
                    content1Values.put("university_fullname", universityInfo.fullName);
                    content1Values.put("university_baseurl", universityInfo.baseUrl);
                    // The logo URL column is always cleared to null on both update and insert; the
                    // widget logo goes to widget_url instead.
                    content1Values.put("university_logo_url", (String) null);
                    content1Values.put("university_phone", universityInfo.phone);
                    content1Values.put("username", universityInfo.username);
                    content1Values.put("email", universityInfo.supportEmail);
                    content1Values.put("enrollmentnumber", universityInfo.enrollmentNumber);
                    content1Values.put("modified_time", universityInfo.timestamp);
                    // colorXml.universityColors is trimmed and used for both colour columns and the global
                    // theme. A null colour throws here, and the exception skips the rest of this
                    // block.
                    content1Values.put("headercolor", universityInfo.colorXml.universityColors.trim());
                    content1Values.put("maincolor", universityInfo.colorXml.universityColors.trim());
                    content1Values.put("widget_url", universityInfo.widgetLogo);
                    content1Values.put("is_conference_available", universityInfo.conferenceAvailable);
                    ApplicationConstantBase.APPLICATION_COLOR_THEME = universityInfo.colorXml.universityColors.trim();

                    applicationUtil.updateDataInDB("user_unversity_detail", content1Values, context,
                            "server_id ='" + escapeSqlValue(universityInfo.id) + "'", null);

                    // When checkApplicationDifferenceKey returns 2, the trimmed colour is also
                    // kept under theme_color in the online_communities preferences.
                    if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2){
                        SharedPreferences sharedPreferences=context.getSharedPreferences("online_communities",Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor=sharedPreferences.edit();
                        editor.putString("theme_color",universityInfo.colorXml.universityColors.trim());
                        editor.apply();
                        ApplicationConstantBase.APPLICATION_COLOR_THEME = universityInfo.colorXml.universityColors.trim();
                    }

                    SharedPreferences sharedPreferences = context.getSharedPreferences("central_activtaed", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.apply();
                } else {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("server_id", universityInfo.id);
                    contentValues.put("university_shortname", universityInfo.shortName);
                    contentValues.put("university_fullname", universityInfo.fullName);
                    contentValues.put("university_baseurl", universityInfo.baseUrl);
                    contentValues.put("university_logo_url", (String) null);
                    contentValues.put("university_phone", universityInfo.phone);
                    contentValues.put("username", universityInfo.username);
                    contentValues.put("email", universityInfo.supportEmail);
                    contentValues.put("enrollmentnumber", universityInfo.enrollmentNumber);
                    contentValues.put("modified_time", universityInfo.timestamp);
                    // On insert, headercolor is null and only maincolor gets the trimmed colour.
                    // The update path above writes the colour to both columns and also sets
                    // APPLICATION_COLOR_THEME.
                    contentValues.put("headercolor", (String) null);
                    contentValues.put("maincolor", universityInfo.colorXml.universityColors.trim());
                    contentValues.put("widget_url", universityInfo.widgetLogo);
                    contentValues.put("is_conference_available", universityInfo.conferenceAvailable);

                    applicationUtil.saveCourseInDB("user_unversity_detail", null, contentValues, context);
                }
            }
            else {
                ContentValues contentValues = new ContentValues();
                contentValues.put("server_id", universityInfo.id);
                contentValues.put("university_shortname", universityInfo.shortName);
                contentValues.put("university_fullname", universityInfo.fullName);
                contentValues.put("university_baseurl", universityInfo.baseUrl);
                contentValues.put("university_logo_url", (String) null);
                contentValues.put("university_phone", universityInfo.phone);
                contentValues.put("username", universityInfo.username);
                contentValues.put("email", universityInfo.supportEmail);
                contentValues.put("enrollmentnumber", universityInfo.enrollmentNumber);
                contentValues.put("modified_time", universityInfo.timestamp);
                contentValues.put("headercolor", (String) null);
                contentValues.put("maincolor", universityInfo.colorXml.universityColors.trim());
                contentValues.put("widget_url", universityInfo.widgetLogo);
                contentValues.put("is_conference_available", universityInfo.conferenceAvailable);

                applicationUtil.saveCourseInDB("user_unversity_detail", null, contentValues, context);
            }
        } catch (Exception e) {
            // Failures while saving the university row are only logged, so the labels and menus
            // below are still saved.
            Log.e("saveUniDetails1", e.toString());
            ApplicationUtil.loggerInfo(e);
        }


        try {
            //updating labels text
            saveOrUpdateMenuLabel(new ArrayList<>(Arrays.asList(universityInfo.labels.getLabelData())));

            // Labels are saved before menus. If label saving throws, menus are skipped and the
            // method returns false; otherwise it returns saveMenu's result.
            return saveMenu(new ArrayList<>(Arrays.asList(universityInfo.menus.menus)));
        } catch (Exception e) {
            Log.e("saveUniDetails2", e.toString());
            ApplicationUtil.loggerInfo(e);
        }
        return false;
    }
}
