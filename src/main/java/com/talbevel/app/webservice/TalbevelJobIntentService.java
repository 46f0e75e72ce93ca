package com.talbevel.app.webservice;

import android.content.Intent;

import androidx.core.app.JobIntentService;

/**
 * Base for the job services here; subclasses inherit an empty d(Intent).
 */
public abstract class TalbevelJobIntentService extends JobIntentService {

    @Override
    public void d(Intent intent) {

    }


}
