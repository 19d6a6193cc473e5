/*
 * Robolectric tests for the globalVariables application. Values written to the default shared
 * preferences should be loaded into the session, compared against it by cambiosConfig, and
 * returned as URL parameters by getPrmUrl; redOperativa should report when no network is active.
 */
package es.norvolia.alonso.studiovirtual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class globalVariablesTest {
    // The cast fails unless the host created globalVariables from the manifest.
    private final globalVariables app = (globalVariables) RuntimeEnvironment.getApplication();
    /**
     * This is the same default store that setVarSesion and cambiosConfig read, so edits here drive
     * the application's results.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Test
    public void setVarSesionReadsStoredValuesAndEmptyForMissingKeys() {
        prefs.edit().putString("direccionbaseurl", "http://sv/").putString("usuario", "ana").commit();
        app.setVarSesion();
        assertEquals("http://sv/", app.getDireccionBaseUrl());
        assertEquals("ana", app.getUsuario());
        // No password was stored, so the missing key comes back as an empty string rather than
        // null.
        assertEquals("", app.getPasguor());
    }

    @Test
    public void cambiosConfigStoresDefaultAddressAndComparesWithSession() {
        // With nothing stored yet, the first check reports a change and writes the default
        // address.
        assertTrue(app.cambiosConfig());
        String defecto = app.getString(R.string.direcciondefault_url);
        assertEquals(defecto, prefs.getString("direccionbaseurl", ""));
        app.setVarSesion();
        assertFalse(app.cambiosConfig());
        prefs.edit().putString("pasguor", "clave").commit();
        assertTrue(app.cambiosConfig());
        // Set back to text equal to the session's: no longer a change.
        prefs.edit().putString("pasguor", new String("")).commit();
        // new String gives a separate object, so false here shows the comparison is by content,
        // not by reference.
        assertFalse(app.cambiosConfig());
    }

    @Test
    public void getPrmUrlGivesUserAndPassword() {
        prefs.edit().putString("usuario", "ana").putString("pasguor", "clave").commit();
        // Map equality compares entries only, so the map type and key order returned by getPrmUrl
        // do not matter.
        assertEquals(Map.of("usuario", "ana", "pasguor", "clave"), app.getPrmUrl(true));
    }

    @Test
    public void redOperativaIsFalseWithoutActiveNetwork() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network stands for no connection at all.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(app.redOperativa());
    }
}
