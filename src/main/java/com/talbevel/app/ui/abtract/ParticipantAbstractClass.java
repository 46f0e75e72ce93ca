/*
 * Abstract activity base that sets its inherited logging fields during construction and, when
 * asked, copies the shared content drawer, toggle listener, toolbar and main drawer out of the
 * ApplicationUtil singleton into fields. Subclasses must supply setUpView.
 */
package com.talbevel.app.ui.abtract;

import androidx.drawerlayout.widget.DrawerLayout;

import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.util.ApplicationUtil;

import app.adapter.ContentToggleListener;
import app.log.AppLogger;

import org.apache.log4j.Logger;

public abstract class ParticipantAbstractClass extends TalbevelModuleSearchImplActivity {

    public ContentToggleListener myCustomToggleListener;
    public DrawerLayout drawer;
    public DrawerLayout contentDrawerLayout;


    public ParticipantAbstractClass(){
        initializeLogger();
    }


    public abstract void setUpView();

    /**
     * Any exception from a lookup is logged and swallowed, so fields assigned before the failure
     * keep their new values and the rest stay as they were.
     */
    public void initializeDrawer(){
        try {
            contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
            myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
            toolbar = ApplicationUtil.getInstance().getToolBar();
            drawer = ApplicationUtil.getInstance().getDrawer();

        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    public void initializeLogger(){
            MLog = Logger.getLogger(ApplicationUtil.class);
            printLog = new AppLogger();
            Logger.getLogger(TalbevelStudentApplication.class);

    }


}
