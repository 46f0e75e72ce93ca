/*
 * Sets up the application process: applies the saved language to the base context, installs
 * MultiDex, picks the help asset folder for the language and build, and publishes the application
 * context through ApplicationUtil statics. It also supplies WorkManager's configuration through
 * Configuration.Provider.
 */
package com.talbevel.app.uilib;

import android.content.Context;
import android.content.res.Configuration;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.LocaleHelper;

public class TalbevelStudentApplication extends MultiDexApplication implements androidx.work.Configuration.Provider {

    public Context context;


    @Override
    public void attachBaseContext(Context base) {
         // The locale is applied before MultiDex.install and before any resource use, so the base
         // context carries the saved language.
         super.attachBaseContext(LocaleHelper.onAttach(base, LocaleHelper.getLanguage(base)));
         MultiDex.install(this);
        String languageToLoad = LocaleHelper.getLanguage(base);


        // For BUILD_CONFIG 1, only fr and en set assetsurl, and other languages keep its current
        // value. For 0, every language uses the English folder. Any other BUILD_CONFIG leaves
        // assetsurl unchanged.
        if (ApplicationConstantBase.BUILD_CONFIG == 1){
            if (languageToLoad.equalsIgnoreCase("fr")) {
                ApplicationConstantBase.assetsurl = "file:///android_asset/helpassetfrenchesp/";
            } else if (languageToLoad.equalsIgnoreCase("en")) {
                ApplicationConstantBase.assetsurl = "file:///android_asset/helpassetsesp/";
            }
        }else  if (ApplicationConstantBase.BUILD_CONFIG == 0){
            if (languageToLoad.equalsIgnoreCase("fr")) {
                ApplicationConstantBase.assetsurl = "file:///android_asset/helpassetsenglish/";
            } else if (languageToLoad.equalsIgnoreCase("en")) {
                ApplicationConstantBase.assetsurl = "file:///android_asset/helpassetsenglish/";
            } else if (languageToLoad.equalsIgnoreCase("ar")) {
                ApplicationConstantBase.assetsurl = "file:///android_asset/helpassetsenglish/";
            } else {
                ApplicationConstantBase.assetsurl = "file:///android_asset/helpassetsenglish/";
            }
        }


    }


    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the saved language to the application after each configuration change.
        LocaleHelper.onAttach(this, LocaleHelper.getLanguage(this));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity is created, so code that reads these
        // ApplicationUtil statics later finds them set.
        context = this;
        ApplicationUtil.context = this;
        ApplicationUtil.setTeacherStudentData(this);
        ApplicationUtil.setApplicatioContext(getApplicationContext());
    }


    /**
     * WorkManager (the player's download and upload workers) starts on first use with this
     * configuration, as the library's own start-up provider would start it.
     */
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        // Uses the builder's default values, with no custom worker factory or executor set.
        return new androidx.work.Configuration.Builder().build();
    }
}
