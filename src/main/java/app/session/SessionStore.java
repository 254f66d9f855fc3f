package app.session;

import android.content.Context;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Holds the auto-login state and keeps it in a file in the app's files folder, so it outlives
 * the process until logout clears it.
 */
public enum SessionStore {
    INSTANCE;

    public static final String FILE_NAME = "auto_login_state";

    private AutoLoginState autoLogin = new AutoLoginState();
    private boolean savedData;

    /**
     * The state in memory; callers change its fields and then call saveDataToFile.
     */
    public synchronized AutoLoginState getAutoLogin() {
        return autoLogin;
    }

    /**
     * True once the state was read from the file or written to it, until clearData.
     */
    public synchronized boolean haveSavedData() {
        return savedData;
    }

    /**
     * Reads the state saved by an earlier run. Returns false, keeping the state in memory, when
     * there is no readable file.
     */
    public synchronized boolean loadDataFromFile(Context context) {
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(context.openFileInput(FILE_NAME));
            autoLogin = (AutoLoginState) in.readObject();
            savedData = true;
            return true;
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes the state to the file. Does nothing without a context.
     */
    public synchronized void saveDataToFile(Context context) {
        if (context == null) {
            return;
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE));
            out.writeObject(autoLogin);
            out.flush();
            savedData = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Forgets the state: a fresh one in memory and no file.
     */
    public synchronized void clearData(Context context) {
        autoLogin = new AutoLoginState();
        savedData = false;
        context.deleteFile(FILE_NAME);
    }
}
