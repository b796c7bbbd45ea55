/*
 * Fills the shared StatisticsData, fetched from EgretLog under "data", with device and app details
 * and builds its payload. It then queues a StatisticsSender on the TaskExecutor registered under
 * "executor". Device id (read only with READ_PHONE_STATE, otherwise "0"), brand, model, Android
 * release, package, version name and runtime version go into the device JSON. A statistics URL
 * from game options replaces the held one, and appId becomes "runtime=" plus the root JSON.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import org.egret.egretframeworknative.EgretRuntime;
import org.egret.egretframeworknative.engine.GameOptions;
import org.json.JSONException;

public final class RuntimeDataReporter implements Runnable {

    private EgretRuntime runtime;

    public RuntimeDataReporter(EgretRuntime runtime) {
        this.runtime = runtime;
    }

    @Override
    public final void run() {

        StatisticsData egretData = (StatisticsData)EgretLog.get("data");
        // Without a registered data object there is nothing to fill, so the run ends.
        if (egretData == null) {
            return;
        }
        Context _context = EgretRuntime.getContext(this.runtime);

        try {
            PackageManager _pm = _context.getPackageManager();
            String _pn = _context.getPackageName();
            // getDeviceId needs READ_PHONE_STATE, so the permission is checked first.
            int _permission = _pm.checkPermission(Manifest.permission.READ_PHONE_STATE, _pn);

            if (_permission == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager phoneMgr = (TelephonyManager)_context.getSystemService(Context.TELEPHONY_SERVICE);
                String _android_id = phoneMgr.getDeviceId();
                egretData.device.put("id", _android_id);
            } else {
                egretData.device.put("id", "0");
            }
            egretData.device.put("brand", Build.BRAND);
            egretData.device.put("model", Build.MODEL);
            egretData.device.put("android", Build.VERSION.RELEASE);
            egretData.device.put("package", _pn);
            String _version;
            try {
                PackageInfo _info = _pm.getPackageInfo(_pn, 0);
                _version = _info.versionName;
                egretData.device.put("version", _version);
            } catch (PackageManager.NameNotFoundException e) {
                // If the package manager cannot find this package, the version is recorded as
                // empty.
                egretData.device.put("version", "");
            }

        } catch (JSONException e) {
        }
        GameOptions options = GameOptions.getInstance();
        String networkUrl = options.getStringOption("egret.runtime.egretServerUrl");
        // Only a configured URL replaces the one already held.
        if(networkUrl != null){
            egretData.statisticsUrl = networkUrl;
        }
        String _runtimeVersion = EgretRuntime.getRuntimeVersion();
        try {
            egretData.device.put("runtime", _runtimeVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ReportLogLevel logLevel = ReportLogLevel.DEVICE;
        boolean logAdded = true;
        if( logLevel.ordinal()  > ReportLogLevel.DEVICE.ordinal()){
            String log = EgretLog.getLog();
            if(log != null) {
                try {
                    egretData.root.put("log", log);
                } catch (JSONException e) {
                    logAdded = false;
                }
            }
        }
        if (logAdded) {
            // appId carries the whole payload; a root of {"a":1} gives runtime={"a":1}.
            egretData.appId = ("runtime=" + egretData.root.toString());
        }
        if(egretData.appId == null){
            return;
        }
        // Pending log output is flushed before the payload is logged and sent.
        EgretLog.flush();
        EgretLog.logInfo("EgretData", egretData.appId + "-> url:" + egretData.statisticsUrl);
        TaskExecutor gameRuntimeTaskManager = (TaskExecutor)EgretLog.get("executor");
        // With a missing or empty URL, or no executor, the data is built but never sent.
        if(egretData.statisticsUrl != null && !egretData.statisticsUrl.isEmpty())
        {
            if(gameRuntimeTaskManager != null) {
                StatisticsSender egretDataSender = new StatisticsSender(egretData);
                gameRuntimeTaskManager.execute(egretDataSender);
            }
        }

    }
}
