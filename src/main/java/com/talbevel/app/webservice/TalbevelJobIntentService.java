package com.talbevel.app.webservice;

import android.content.Intent;

import androidx.core.app.JobIntentService;

/**
 * Base for the job services here; subclasses inherit an empty onHandleWork(Intent).
 */
public abstract class TalbevelJobIntentService extends JobIntentService {

    @Override
    protected void onHandleWork(Intent intent) {

    }


}
