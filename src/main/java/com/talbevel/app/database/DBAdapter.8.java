package com.talbevel.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.talbevel.app.activitywallactivity.PageActivity;
import com.talbevel.app.bean.ParticipantListArrayDTO;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.bean.TopicPageArrayDTOSerialized;
import com.talbevel.app.bean.TopicPageDTOSeriliazed;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import app.action.ActivityDispatcher;
import app.action.ActivitySaver;
import app.log.AppLogger;
import app.api.model.Assignment;
import app.api.model.LabelPair;
import app.api.model.MemberList;
import app.api.model.TextBuffer;
import app.notification.NotificationEntity2;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import org.apache.log4j.Logger;

public class DBAdapter extends Exception
{
    public static String basePath;
    public static AppLogger log;
    public SQLiteDatabase database;
    public Logger logger = null;

    public static SQLiteDatabase database2;


    public synchronized boolean savePages(TopicPageArrayDTOSerialized pageDataArr, Context context) throws Exception
    {

        try
        {

            ArrayList<String> existingPages = new ArrayList<String>();

            ArrayList<ArrayList<String>> existingPagesFromDb = ApplicationUtil.getInstance().uploadListFromDB("page_list", new String[] {"page_id"}, null, context);

            if (existingPagesFromDb != null && !existingPagesFromDb.isEmpty())
            {
                for (int i = 0; i < existingPagesFromDb.size(); i++)
                {
                    existingPages.add(existingPagesFromDb.get(i).get(0));
                }
            }

            if (logger == null) {logger = Logger.getLogger(ApplicationUtil.class);}

            ArrayList<String> updatePages = new ArrayList<String>();

            List<TopicPageDTOSeriliazed> courseList = pageDataArr.getData();

            try
            {
                database2.beginTransactionNonExclusive();

                String insertFinalSql = "INSERT INTO page_list ( modified_time, course_id, Visible_status, sequence, topic_id, topic_name, cmid, page_name, modname, description, content, page_id) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
                SQLiteStatement insertStatement = database2.compileStatement(insertFinalSql);

                String updateFinalSql = "UPDATE page_list SET modified_time= ?, course_id= ?, Visible_status= ?, sequence= ?, topic_id= ?, topic_name= ?, cmid= ?, page_name = ?, modname= ?, description = ?, content=?  where page_id=?";
                SQLiteStatement updateStatement = database2.compileStatement(updateFinalSql);

                for (int i = 0; i < courseList.size(); i++)
                {
                    if (existingPages.contains(courseList.get(i).getServerid()))
                    {
                        updateStatement.bindString(1, courseList.get(i).getTimemodified());
                        updateStatement.bindString(2, courseList.get(i).getCourseid());
                        updateStatement.bindString(3, courseList.get(i).getVisible());
                        updateStatement.bindString(4, courseList.get(i).getSequence());
                        updateStatement.bindString(5, courseList.get(i).getTopicid());
                        updateStatement.bindString(6, courseList.get(i).getTopicname());
                        updateStatement.bindString(7, courseList.get(i).getCmid());
                        updateStatement.bindString(8, courseList.get(i).getName());
                        updateStatement.bindString(9, courseList.get(i).getModname());
                        updateStatement.bindString(10, courseList.get(i).getDescription());
                        updateStatement.bindString(11, courseList.get(i).getContent());
                        updateStatement.bindString(12, courseList.get(i).getServerid());

                        updateStatement.execute();
                        updateStatement.clearBindings();
                    } else
                    {
                        insertStatement.bindString(1, courseList.get(i).getTimemodified());
                        insertStatement.bindString(2, courseList.get(i).getCourseid());
                        insertStatement.bindString(3, courseList.get(i).getVisible());
                        insertStatement.bindString(4, courseList.get(i).getSequence());
                        insertStatement.bindString(5, courseList.get(i).getTopicid());
                        insertStatement.bindString(6, courseList.get(i).getTopicname());
                        insertStatement.bindString(7, courseList.get(i).getCmid());
                        insertStatement.bindString(8, courseList.get(i).getName());
                        insertStatement.bindString(9, courseList.get(i).getModname());
                        insertStatement.bindString(10, courseList.get(i).getDescription());
                        insertStatement.bindString(11, courseList.get(i).getContent());
                        insertStatement.bindString(12, courseList.get(i).getServerid());

                        insertStatement.execute();
                        insertStatement.clearBindings();
                    }
                }

                database2.setTransactionSuccessful();

            } catch (Exception e)
            {
                throw e;
            } finally
            {
                database2.endTransaction();
            }



            // register every content image of each page in sync_image for download
            for (int i = 0; i < courseList.size(); i++)
            {

                String ipageContentImageString = "";
                String ipageContentsImagesSize = "";
                ipageContentImageString = courseList.get(i).getContentImageString();
                ipageContentsImagesSize = courseList.get(i).getPagecontentImageSize();
                log.logValue("page module list", "page module list content image string is----->" + ipageContentImageString);

                


                if (ipageContentImageString != null && !ipageContentImageString.equals(""))
                {

                    String pageContentImagestArr[] = new String[1];
                    String pageContentsImagesSizeArr[] = new String[1];
                    if (ipageContentImageString.contains("|||"))
                    {

                        String pageContentImage[] = new String[ipageContentImageString.split("\\|\\|\\|").length];
                        log.logValue("page module list", "page module list content  contain pipe is in if---->" + ipageContentImageString);
                        pageContentImagestArr = ipageContentImageString.split("\\|\\|\\|");
                        if (ipageContentsImagesSize != null && !ipageContentsImagesSize.equals(""))
                        {
                            String pagesize[] = new String[ipageContentsImagesSize.split("\\|\\|\\|").length];
                            pageContentsImagesSizeArr = ipageContentsImagesSize.split("\\|\\|\\|");
                        }
                        

                    } else
                    {
                        log.logValue("page module list", "spage module list content not contain pipe is in else---->" + ipageContentImageString);
                        pageContentImagestArr[0] = ipageContentImageString;
                        if (ipageContentsImagesSize != null && !ipageContentsImagesSize.equals(""))
                        {
                            pageContentsImagesSizeArr[0] = ipageContentsImagesSize;

                        }
                        

                    }

                    for (int p = 0; p < pageContentImagestArr.length; p++)
                    {

                        String pageimageName = pageContentImagestArr[p].substring(pageContentImagestArr[p].lastIndexOf('/') + 1, pageContentImagestArr[p].length());

                        if (basePath != null && !basePath.equals(""))
                        {
                            log.logValue("file download thread", "");

                        } else
                        {
                            basePath = ApplicationUtil.getInternalStoragePath();
                        }

                        String localFileUrl = File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + "image" + File.separator + URLDecoder.decode(pageimageName, "UTF-8");

                        log.logValue("page module list", "page module list content  first image is----> " + pageContentImagestArr[p] + "localFileUrl is-->" + localFileUrl);
                        if (pageContentImagestArr[p].trim().length() > 1)
                        {

                            String method = pageContentImagestArr[p] + "?forcedownload=1";
                            String file_page_size = "";
                            if (p<pageContentsImagesSizeArr.length)
                            {
                                file_page_size = pageContentsImagesSizeArr[p];

                            }


                           
                            String syncImageWhere = "method = " + DatabaseUtils.sqlEscapeString(method) + " and page_id=" + DatabaseUtils.sqlEscapeString("" + courseList.get(i).getServerid());
                            ArrayList<ArrayList<String>> returnList = ApplicationUtil.getInstance().uploadListFromDB1("sync_image", null, syncImageWhere , context);
                            log.logValue("page module list", "page module list content image where condition---> " + syncImageWhere );
                            if (returnList != null && !returnList.isEmpty())
                            {
                                for (int k=0; k < returnList.size(); k++){

                                    ArrayList<String> subArrList = returnList.get(k);
                                    String localImageUrl = subArrList.get(2);
                                    String id = subArrList.get(0);
                                    log.logValue("page module list", "page module list content checksum local image url is--->  " + localImageUrl);



                                    File localUrlFile = new File(localImageUrl);
                                    log.logValue("page module list", " page module list content checksum local image url exist--->" + localUrlFile.exists());
                                    if (localUrlFile.exists())
                                    {
                                        log.logValue("course content sync ", "checksum page module list are not changed checksum matched---> id is--> " + id);

                                        ContentValues statusCompleteUpadte = new ContentValues();
                                        statusCompleteUpadte.put("status", 1);
                                        statusCompleteUpadte.put("image_type", "page");
                                        ApplicationUtil.getInstance().updateDataInDB("sync_image", statusCompleteUpadte, context, "id=" + DatabaseUtils.sqlEscapeString("" + id), null);
                                    } else
                                    {
                                        log.logValue("page module list", "page module list image is not downloaded yet" );
                                    }

                                }

                                log.logValue("page module list", " page module list content record exist no action");
                            } else
                            {

                                log.logValue("page module list", "page module list content not exist save in lcoal database page id---> " + courseList.get(i).getServerid() + "returnList is-->"+returnList);
                               
                                
                                ContentValues values = new ContentValues();
                                values.put("method", "" + method);
                                values.put("local_url", localFileUrl);
                                values.put("is_upload", "D");
                                values.put("status", "0");

                                values.put("file_type", "image");

                                values.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
                                values.put("file_name", URLDecoder.decode(pageimageName, "UTF-8"));
                                values.put("course_id", courseList.get(i).getCourseid());
                                values.put("topic_id", courseList.get(i).getTopicid());
                                values.put("page_id", courseList.get(i).getServerid());

                                values.put("image_type", "page");
                                values.put("total_size", file_page_size);

                                ApplicationUtil.getInstance().saveCourseInDB("sync_image", null, values, context);



                                File localUrlFile = new File(basePath + localFileUrl);
                                log.logValue("page module list", "page module list  content local image url exist--->" + localUrlFile.exists());
                                if (localUrlFile.exists())
                                {
                                    log.logValue("page module list", "page module list content  checksum page images are not changed checksum matched---> method is--> " + method);

                                    ContentValues statusCompleteUpadte = new ContentValues();
                                    statusCompleteUpadte.put("status", 1);
                                    statusCompleteUpadte.put("image_type", "page");
                                    ApplicationUtil.getInstance().updateDataInDB("sync_image", statusCompleteUpadte, context, "method=" + DatabaseUtils.sqlEscapeString(method), null);
                                } else
                                {
                                    log.logValue("page module list", "page module list  content checksum image is not downloaded yet" );
                                }

                            }

                        } else
                        {
                            log.logValue("page module list", "page module list ipageContentImageStringArr is blank");
                        }

                    } //end for

                } else
                {

                    log.logValue("page module list", "page module list image string is blank");
                }

            }

            // report each page as updated or added to the page activity
            for (int j = 0; j < courseList.size(); j++)
            {
                if (existingPages.contains(courseList.get(j).getServerid()))
                {
                    TextBuffer pageModel = new TextBuffer();
                    pageModel.setCourseId(courseList.get(j).getCourseid());
                    pageModel.setTimeModified(courseList.get(j).getTimemodified());
                    pageModel.setTopicId(courseList.get(j).getTopicid());
                    pageModel.setName(courseList.get(j).getName());
                    pageModel.setCmid(courseList.get(j).getCmid());

                    NotificationEntity2 notificationEntity2 = ActivitySaver.getInstance().createActivity(PageActivity.class);
                    if (notificationEntity2 != null)
                    {
                        notificationEntity2.setType("PageUpdatedActivity");
                        notificationEntity2.inputData(pageModel, context);
                    }

                    ActivityDispatcher.getInstance().dispatchActivity(notificationEntity2);

                } else
                {
                    TextBuffer pageModel = new TextBuffer();
                    pageModel.setCourseId(courseList.get(j).getCourseid());
                    pageModel.setTimeModified(courseList.get(j).getTimemodified());
                    pageModel.setTopicId(courseList.get(j).getTopicid());
                    pageModel.setName(courseList.get(j).getName());
                    pageModel.setCmid(courseList.get(j).getCmid());


                    NotificationEntity2 notificationEntity2 = ActivitySaver.getInstance().createActivity(PageActivity.class);

                    if (notificationEntity2 != null)
                    {
                        notificationEntity2.setType("PageAddedActivity");
                        notificationEntity2.inputData(pageModel, context);
                    }

                    ActivityDispatcher.getInstance().dispatchActivity(notificationEntity2);

                }
            }



        } catch (Exception e)
        {
            throw e;
        } finally
        {
        }

        return true;
    }


    public synchronized boolean saveParticipants(ParticipantListArrayDTO participants, Context context, boolean participateInMultipleCourse) throws Exception
    {

        try
        {

            ArrayList<String> courseList = new ArrayList<String>();

            List<ParticipantListDTO> participantList = participants.getData();

            if (participantList == null) {return false;}
            if (logger == null) {logger = Logger.getLogger(ApplicationUtil.class);}

            String ids = participantList.toString().replace("[", "").replace("]", "");



            ArrayList<ArrayList<String>> returnList = ApplicationUtil.getInstance().uploadListFromDB("participant", new String[] {"participant_server_id", "course_server_id", "role"}, "participant_server_id IN (" + ids + ")", context);


            ArrayList<String> arrayList = new ArrayList<String>();
            ArrayList<String> course_server_id_test = new ArrayList<String>();
            ArrayList<String> role = new ArrayList<String>();

            for (int p = 0; p < returnList.size(); p++){
                arrayList.add(returnList.get(p).get(0));
                course_server_id_test.add(returnList.get(p).get(1));
                role.add(returnList.get(p).get(2));
            }





            database2.beginTransactionNonExclusive();



            String insertSql = "INSERT INTO participant ( first_name, last_name, email, phone1, phone2, city, country, course_server_id, role, participant_server_id, groups ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";
            SQLiteStatement insertStatement = database2.compileStatement(insertSql);



            String updateSql = "UPDATE participant SET first_name = ?, last_name=?, email=?,phone1=?, phone2=?, city=?, country=?, course_server_id=?, role=?, groups=? where participant_server_id= ?";
            SQLiteStatement updateStatement = database2.compileStatement(updateSql);

            String groupInsertSql = "INSERT INTO course_group ( group_server_id, group_name, course_server_id ) VALUES ( ?, ?, ? )";
            SQLiteStatement groupInsertStatement = database2.compileStatement(groupInsertSql);

            String groupUpdateSql = "UPDATE course_group SET group_name = ? where group_server_id= ? and course_server_id= ?";
            SQLiteStatement groupUpdateStatement = database2.compileStatement(groupUpdateSql);

            for (int i = 0; i < participantList.size();i++){
                // insert or update the participant's groups (course|group|name)

                if (participantList.get(i).getGroups() != null && participantList.get(i).getGroups().trim().length() > 0){

                    String records[] = participantList.get(i).getGroups().split(",");
                    String fields[];
                    if (records != null && !records[0].isEmpty()) {
                        for (int j = 0; j < records.length; j++){
                            fields = records[j].split("\\|");
                            ArrayList<ArrayList<String>> returnGroup = ApplicationUtil.getInstance().uploadListFromDB("course_group", new String[] {"group_server_id"}, "group_server_id=" + DatabaseUtils.sqlEscapeString(fields[1]) + " and course_server_id=" + DatabaseUtils.sqlEscapeString(fields[0]), context);
                            if (returnGroup != null && returnGroup.size() > 0){
                                groupUpdateStatement.bindString(1, fields[2]);
                                groupUpdateStatement.bindString(2, fields[1]);
                                groupUpdateStatement.bindString(3, fields[0]);

                                groupUpdateStatement.execute();
                                groupUpdateStatement.clearBindings();

                            }else{




                                groupInsertStatement.bindString(1, fields[1]);
                                groupInsertStatement.bindString(2, fields[2]);
                                groupInsertStatement.bindString(3, fields[0]);

                                groupInsertStatement.execute();
                                groupInsertStatement.clearBindings();

                            }

                        }
                    }

                }


                if (arrayList.contains(participantList.get(i).getParticipantId())){

                    int index = arrayList.indexOf(participantList.get(i).getParticipantId());
                    String rolebyId = role.get(index);
                    String course_server_id_testbyId = course_server_id_test.get(index);
                    String course_server_Id = null;
                    String roleNew = null;

                    if (participateInMultipleCourse){

                        roleNew = rolebyId +","+participantList.get(i).getRole();

                        String getlist[] = participantList.get(i).getCourseId().split(",");
                        String value2= null;
                        for (int k= 0 ; k < getlist.length ;k++){

                            String value =  getlist[k];

                            if (!course_server_id_testbyId.contains(value)){

                                if (value2 !=null && !value2.equals("")){

                                    value2 = value2 +","+value;

                                }else{
                                    value2 = course_server_id_testbyId +","+ value;
                                }

                            }

                            else{
                                if (value2 !=null && !value2.equals("")){
                                    System.out.println("new courseID--- "+ value2);

                                }else{
                                    value2 = course_server_id_testbyId ;
                                }
                            }

                        }

                        course_server_Id = value2;

                    }else{
                        course_server_Id = participantList.get(i).getCourseId();
                        roleNew = participantList.get(i).getRole();
                    }

                        updateStatement.bindString(1,  ""+participantList.get(i).getFirstName().trim());
                        updateStatement.bindString(2, ""+participantList.get(i).getLastName().trim());

                        updateStatement.bindString(3,  ""+ participantList.get(i).getEmail().trim());
                        updateStatement.bindString(4,  ""+ participantList.get(i).getPhone1().trim());
                        updateStatement.bindString(5,  ""+ participantList.get(i).getPhone2().trim());
                        updateStatement.bindString(6,  ""+ participantList.get(i).getCity().trim());
                        updateStatement.bindString(7,  ""+participantList.get(i).getCountry().trim());

                        updateStatement.bindString(8,  ""+ course_server_Id);
                        updateStatement.bindString(9,  ""+ roleNew);
                        if (participantList.get(i).getGroups() != null)
                        {
                            updateStatement.bindString(10,  participantList.get(i).getGroups());

                        }else{
                            updateStatement.bindString(10,  "");

                        }

                        updateStatement.bindString(11, "" +participantList.get(i).getParticipantId());


                        updateStatement.execute();
                        updateStatement.clearBindings();




                }else{



                        insertStatement.bindString(1,  ""+ participantList.get(i).getFirstName().trim());
                        insertStatement.bindString(2,  ""+ participantList.get(i).getLastName().trim());

                        insertStatement.bindString(3,  ""+participantList.get(i).getEmail().trim());
                        insertStatement.bindString(4,  ""+ participantList.get(i).getPhone1().trim());

                        insertStatement.bindString(5,  ""+ participantList.get(i).getPhone2().trim());
                        insertStatement.bindString(6,  ""+ participantList.get(i).getCity().trim());
                        if (participantList.get(i).getCountry() != null)
                        {
                            insertStatement.bindString(7,  ""+ participantList.get(i).getCountry().trim());

                        }

                        insertStatement.bindString(8,  ""+ participantList.get(i).getCourseId());
                        insertStatement.bindString(9,  ""+ participantList.get(i).getRole());
                        insertStatement.bindString(10, "" + participantList.get(i).getParticipantId());

                        if (participantList.get(i).getGroups() != null)
                        {
                            insertStatement.bindString(11,  "" +participantList.get(i).getGroups());

                        }else{
                            insertStatement.bindString(11,  "");

                        }


                        insertStatement.execute();
                        insertStatement.clearBindings();



                }
            }

            database2.setTransactionSuccessful();

            logger.info("participant going to end--> " + participantList.size() + " time is===> " + ApplicationUtil.getDate());

        } catch (Exception e)
        {
            throw e;
        } finally
        {
            database2.endTransaction();
        }

        return true;
    }


    public synchronized boolean saveQuizAttempts(MemberList memberList, Context context) throws Exception
    {

        try
        {

            List<LabelPair> attemptsList = memberList.members;

            if (logger == null) {logger = Logger.getLogger(ApplicationUtil.class);}

            logger.info("quiz attempt trying to save the user quiz attempts- > " + attemptsList);

            ArrayList<String> existingQuiz = new ArrayList<String>();

            ArrayList<ArrayList<String>> existingQuizFromDb = ApplicationUtil.getInstance().uploadListFromDB("quiz_user", new String[] {"quiz_server_id"}, null, context);

            if (existingQuizFromDb != null && !existingQuizFromDb.isEmpty())
            {
                for (int i = 0; i < existingQuizFromDb.size(); i++)
                {
                    existingQuiz.add(existingQuizFromDb.get(i).get(0));
                }
            }

            logger.info("quiz attempt trying to save the user quiz attempts- > " + attemptsList + " ");

            String sql = "";

            boolean serverResponseSuccess = false;

            // with application key 3 the update is limited to the current user
            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3)
            {

                sql = "UPDATE quiz_user SET my_attempt=?  where quiz_server_id= ? and user_id= ?";

            } else
            {
                sql = "UPDATE quiz_user SET my_attempt=?  where quiz_server_id= ?";
            }
            database2.beginTransactionNonExclusive();
            SQLiteStatement updateStatement = database2.compileStatement(sql);
            for (int i = 0; i < attemptsList.size(); i++)
            {
                if (ApplicationUtil.accessToken == null || ApplicationUtil.accessToken.equals("") || !ApplicationUtil.checkInternetConn(context))
                {

                    serverResponseSuccess = false;
                    break;

                } else
                {

                    if (existingQuiz.contains(attemptsList.get(i).label))
                    {

                        updateStatement.bindString(1, attemptsList.get(i).value);
                        updateStatement.bindString(2, attemptsList.get(i).label);
                        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3)
                        {
                            updateStatement.bindString(3, ApplicationUtil.userId);
                        }

                        updateStatement.execute();
                        updateStatement.clearBindings();
                    }


                    serverResponseSuccess = true;

                }
            } // for end

            database2.setTransactionSuccessful();

            return serverResponseSuccess;

        } catch (Exception e)
        {
            throw e;
        } finally
        {
            database2.endTransaction();
        }

    }
    public synchronized boolean syncCourseData(Assignment assignmentList,String forcedDownloadStatus, String imageSyncYN,String fileSyncYN,String videoSyncYN, Context context) throws Exception
    {
        boolean synced = false;
        try
        {
                assignmentList.description = ApplicationUtil.userId;
                this.saveActivity(assignmentList, forcedDownloadStatus, imageSyncYN, fileSyncYN, videoSyncYN, context);
                this.saveActivityDetails(assignmentList, context);
                this.saveActivitiesConfig(assignmentList, context);
                synced = true;

        } catch (Exception e)
        {

        }
        return synced;
    }

}
