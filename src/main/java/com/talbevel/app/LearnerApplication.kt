/*
 * Application entry point that sets shared constants in ApplicationConstantBase once the base
 * class has initialised.
 */
package com.talbevel.app

import com.talbevel.app.uilib.TalbevelStudentApplication
import com.talbevel.app.util.ApplicationConstantBase

class LearnerApplication : TalbevelStudentApplication() {
    override fun onCreate() {
        super.onCreate()
        // These values are assigned after super.onCreate() returns, so code run inside the base
        // onCreate still sees their earlier values.
        ApplicationConstantBase.UNIVERSITY_SHORT_CODE = "artist"
        ApplicationConstantBase.APPLICATION_TYPE = 4
    }
}
