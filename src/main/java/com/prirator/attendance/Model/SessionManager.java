/*
 * Keeps a single logged-in flag in an app-private preferences file: construct it with a Context,
 * then setLogin stores the flag and isLoggedIn reads it back.
 */
package com.prirator.attendance.Model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SessionManager {

    private  static String TAG=SessionManager.class.getSimpleName();
    Context _context;

    //Shared Preferences
    SharedPreferences pref;
    /**
     * One editor is created in the constructor and reused by every setLogin call.
     */
    SharedPreferences.Editor editor;

    int PRIVATE_MODE=0;

    private static final String PREF_NAME = "PriraTorAttendance";
    private static final String KEY_IS_LOGGED_IN = "isLoggedIn";


    public SessionManager(Context context)
    {
        this._context=context;
        pref=_context.getSharedPreferences(PREF_NAME,PRIVATE_MODE);
        editor=pref.edit();
    }

    public void setLogin(boolean isLoggedIn)
    {
        editor.putBoolean(KEY_IS_LOGGED_IN,isLoggedIn);
        // commit writes to storage before returning, not in the background.
        editor.commit();
        Log.d(TAG,"User login session modified!");
    }

    public boolean isLoggedIn()
    {
        // Returns false until setLogin has stored a value.
        return pref.getBoolean(KEY_IS_LOGGED_IN,false);

    }

}
