/*
 * Application-wide holder for the server base URL and login credentials, read from the default
 * shared preferences, plus a network reachability check. setVarSesion snapshots the preferences
 * into private fields, and cambiosConfig later compares fresh preference reads against that
 * snapshot. getPrmUrl builds request parameters straight from preferences, not from the snapshot.
 */
package es.norvolia.alonso.studiovirtual;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import java.util.Hashtable;

public class globalVariables extends Application {
    private String _direccionbaseurl;
    private String _usuario;
    private String _pasguor;
    private boolean _DEBUG;

    public String getUsuario() { return _usuario;}
    public String getPasguor() { return _pasguor;}
    public String getDireccionBaseUrl() { return _direccionbaseurl;}

    /**
     * Missing keys become empty strings in the snapshot.
     */
    public void setVarSesion() {
        SharedPreferences spref= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        _direccionbaseurl= spref.getString("direccionbaseurl","");
        _usuario= spref.getString("usuario","");
        _pasguor= spref.getString("pasguor","");
    }

    /**
     * Before any setVarSesion call the fields are null, so equals fails and this returns true.
     */
    public boolean cambiosConfig() {
        // Recuperar dirección del servidor SV
        SharedPreferences spref= PreferenceManager.getDefaultSharedPreferences(this);
        String direccionbaseurl= spref.getString("direccionbaseurl","");
        // An empty URL is replaced by the default resource and saved synchronously with commit, so
        // later reads see it.
        if (direccionbaseurl.isEmpty()) {
            SharedPreferences.Editor editor = spref.edit();
            direccionbaseurl= getResources().getString(R.string.direcciondefault_url);
            editor.putString("direccionbaseurl", direccionbaseurl);
            editor.commit();
        }
        String usuario= spref.getString("usuario","");
        String pasguor= spref.getString("pasguor","");
        // Comprobar cambios en config respecto a las variables de sesión
        return !direccionbaseurl.equals(_direccionbaseurl) || !usuario.equals(_usuario) || !pasguor.equals(_pasguor);
    }

    /**
     * Empty strings stand in for missing values, since Hashtable rejects null.
     */
    public Hashtable<String,String> getPrmUrl(boolean sw) {
        // Devuelve hash con usuario y pasguor
        SharedPreferences spref= PreferenceManager.getDefaultSharedPreferences(this);
        String usuario= spref.getString("usuario","");
        String pasguor= spref.getString("pasguor","");
        Hashtable<String,String> parametros = new Hashtable<String,String>();
        parametros.put("usuario",usuario);
        parametros.put("pasguor",pasguor);
        return parametros;
    }

    public boolean redOperativa() {
        // The ping only runs when a connected active network exists.
        return isNetDisponible() && isOnlineNet();
    }

    private boolean isNetDisponible() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo actNetInfo = connectivityManager.getActiveNetworkInfo();
        return (actNetInfo != null && actNetInfo.isConnected());
    }

    private Boolean isOnlineNet() {
        try {
            // waitFor blocks the calling thread until the single ping ends. Exit code 0 means a
            // reply arrived, and any exception gives false.
            Process p = Runtime.getRuntime().exec("ping -c 1 www.google.es");
            int exitCode = p.waitFor();
            p.destroy();
            return (exitCode == 0);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
