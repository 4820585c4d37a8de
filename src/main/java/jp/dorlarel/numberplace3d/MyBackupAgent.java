/*
 * Registers the "SavePrefs" preferences and a fixed list of question data files with Android
 * backup. It also wraps backup and restore in backupLock, so they cannot run at the same time as
 * app code holding that lock, such as the file reads in PlayChoose.loadQuestions.
 */
package jp.dorlarel.numberplace3d;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.app.backup.FileBackupHelper;
import android.app.backup.SharedPreferencesBackupHelper;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

public class MyBackupAgent extends BackupAgentHelper {
    /**
     * PlayChoose.loadQuestions reads each question CSV inside this monitor, so a backup or restore
     * waits until a read finishes, and a read waits until a backup or restore finishes.
     */
    public static final Object backupLock = new Object();

    @Override
    public final void onCreate() {
        // The name "SavePrefs" matches the one PlayChoose and SettingActivity pass to
        // getSharedPreferences. Any other preference file is not covered.
        SharedPreferencesBackupHelper helper = new SharedPreferencesBackupHelper(this, "SavePrefs");
        addHelper("prefs", helper);

        // These names follow the pattern loadQuestions builds: CP, stage + 1, a four-digit number,
        // then R.csv, P.dat or H.dat. This list has ten numbers for stage 1, five for stage 2 and
        // two for stage 3, and files outside it are not backed up.
        FileBackupHelper files = new FileBackupHelper(this,
                "CP10001R.csv", "CP10002R.csv", "CP10003R.csv",  "CP10004R.csv", "CP10005R.csv",
                "CP10006R.csv", "CP10007R.csv", "CP10008R.csv",  "CP10009R.csv", "CP10010R.csv",
                "CP20001R.csv", "CP20002R.csv", "CP20003R.csv",  "CP20004R.csv", "CP20005R.csv",
                "CP30001R.csv", "CP30002R.csv",
                "CP10001P.dat", "CP10002P.dat", "CP10003P.dat",  "CP10004P.dat", "CP10005P.dat",
                "CP10006P.dat", "CP10007P.dat", "CP10008P.dat",  "CP10009P.dat", "CP10010P.dat",
                "CP20001P.dat", "CP20002P.dat", "CP20003P.dat",  "CP20004P.dat", "CP20005P.dat",
                "CP30001P.dat", "CP30002P.dat",
                "CP10001H.dat", "CP10002H.dat", "CP10003H.dat",  "CP10004H.dat", "CP10005H.dat",
                "CP10006H.dat", "CP10007H.dat", "CP10008H.dat",  "CP10009H.dat", "CP10010H.dat",
                "CP20001H.dat", "CP20002H.dat", "CP20003H.dat",  "CP20004H.dat", "CP20005H.dat",
                "CP30001H.dat", "CP30002H.dat");
        addHelper("myFiles", files);
    }

    @Override
    public final void onBackup(ParcelFileDescriptor oldState, BackupDataOutput data,
                         ParcelFileDescriptor newState) throws IOException {
        synchronized (backupLock) {
            super.onBackup(oldState, data, newState);
        }
    }

    @Override
    public final void onRestore(BackupDataInput data, int appVersionCode,
                          ParcelFileDescriptor newState) throws IOException {
        synchronized (backupLock) {
            super.onRestore(data, appVersionCode, newState);
        }
    }
}
