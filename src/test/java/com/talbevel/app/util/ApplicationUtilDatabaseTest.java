package com.talbevel.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentValues;
import android.content.Context;

import com.talbevel.app.database.DBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** ApplicationUtil's database helpers against the schema the app creates. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationUtilDatabaseTest {

    @Test
    public void updatedConfigurationRowIsReadBackAndMissingRowsAreNotFound() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DBAdapter.getInstance2(context).createDatabase(context);
        DBAdapter.openWriteDb();
        DBAdapter.openReadDb();
        ApplicationUtil util = ApplicationUtil.getInstance();

        ContentValues values = new ContentValues();
        values.put("value", "1");
        int changed = util.updateDataInDB("configuration", values, context, "key=?", new String[]{"is_email_id_confirmed"});

        assertEquals(1, changed);
        ArrayList<ArrayList<String>> rows = util.uploadListFromDB("configuration", new String[]{"value"},
                "key='is_email_id_confirmed'", context);
        assertEquals("1", rows.get(0).get(0));
        assertFalse(util.checkDataExistIntoTable("configuration", new String[]{"value"}, "key='no_such_setting'", context));
    }
}
