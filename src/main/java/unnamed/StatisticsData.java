/*
 * Holds the statistics payload: an app id, a root JSON object with a nested "device" object, and
 * an upload URL with a default.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计系统的数据模型
 */
public final class StatisticsData {
    String appId;
    JSONObject root = new JSONObject();
    JSONObject device = new JSONObject();

    //默认上传地址
    String statisticsUrl = "http://runtime.example/statistics.php";

    public StatisticsData() {
        try {
            root.put("device", device);
        } catch (JSONException ex) {
        }
    }
}
