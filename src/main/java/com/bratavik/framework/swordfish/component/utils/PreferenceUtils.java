/*
 * Persists settings in two private SharedPreferences stores. The outer class wraps the store
 * opened at construction with boolean and string accessors that commit on every put. The nested
 * class, reached through the lazily built shared instance from getConfigPerfence, keeps one JSON
 * document of the form {"components":[{...},...]} under a single key in a second store. Its
 * readers parse that document on each call and match items by their id field. Its per-item writers
 * parse, change one item, reserialize the whole document and commit it, so an absent or malformed
 * document ends in a printed JSONException and no change.
 */
package com.bratavik.framework.swordfish.component.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bratavik.framework.swordfish.component.Global;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保持、读取配置文件信息
 */
public class PreferenceUtils {
    /**
     * One editor is reused by every put; each put commits at once, so the value is persisted
     * before the method returns.
     */
    private SharedPreferences.Editor mEditor;
    private Context mContext;
    private SharedPreferences mSetting;
    private static final String COM_NAME = "ComponentsPlatform";

    public PreferenceUtils(Context ctx) {
        mContext = ctx;
        // MODE_PRIVATE keeps the file private to this app, and every instance opened on the same
        // name sees the same data.
        mSetting = mContext.getSharedPreferences(COM_NAME, Activity.MODE_PRIVATE);
        mEditor = mSetting.edit();
    }

    /**
     * @param key   the name to store boolean data
     * @param value boolean data
     */
    public void putBoolean(String key, boolean value) {
        mEditor.putBoolean(key, value);
        mEditor.commit();
    }

    /**
     * @param key the name to get the boolean data
     * @return return boolean data by the key
     */
    public boolean getBoolean(String key) {
        // An absent key reads as false, so a stored false and a key that was never set look the
        // same.
        return mSetting.getBoolean(key, false);
    }

    /**
     * @param key   the name to store String data
     * @param value String data
     */
    public void putString(String key, String value) {
        mEditor.putString(key, value);
        mEditor.commit();
    }

    /**
     * @param key the name to get the String data
     * @return return String data by the key
     */
    public String getString(String key, String defValue) {
        return mSetting.getString(key, defValue);
    }

    /**
     * Process-wide instance, created on first use by getConfigPerfence.
     */
    private static AddConfigJsonToPerfence configPerfence;

    /**
     * synchronized so that concurrent first calls create only one instance; Global.APP_CONTEXT
     * must already be set, because the constructor calls getSharedPreferences on it.
     */
    public static synchronized AddConfigJsonToPerfence getConfigPerfence() {
        if (configPerfence == null) {
            configPerfence = new AddConfigJsonToPerfence(Global.APP_CONTEXT);
        }

        return configPerfence;
    }

    public static class AddConfigJsonToPerfence {
        /**
         * 存储component版本信息
         */

        //保存到perfence的key
        private static final String PERFENCE_KEY = "components";
        /**
         * A separate preference file from the outer class's store, so the component JSON never
         * mixes with the other settings.
         */
        private static final String STORE_NAME = "ComponentJson";
        //组件id
        private static final String JSON_COM_ID_KEY = "id";
        //组件md5
        private static final String JSON_MD5_KEY = "md5";
        //组件新版本md5
        private static final String JSON_NEW_VERSION_MD5_KEY = "new_version_md5";
        //组件的路径
        private static final String JSON_PATH_KEY = "path";
        //组件内置key
        private static final String JSON_INTERNALLY_KEY = "internally";
        //JSONObject存放组件list的key
        private static final String JSON_ARRAY_KEY = "components";

        //默认的组件版本信息
        private static final String DEFAULT_COMPONENT_FILE = "components_plantform/default_component_summery.json";

        private Context context;
        private SharedPreferences settings;
        private SharedPreferences.Editor editor;
        /**
         * Copy of the stored document, refreshed at the start of each putComInfoToPerfence call.
         */
        private String json;

        public AddConfigJsonToPerfence(Context ctx) {
            context = ctx;
            settings = context.getSharedPreferences(STORE_NAME, Activity.MODE_PRIVATE);
            editor = settings.edit();
        }

        /**
         * 组件json信息是否存在
         */
        public boolean componentPerferenceReady() {
            // True once any non-empty string is stored; the content is not parsed, so a malformed
            // document also counts as ready.
            return !TextUtils.isEmpty(getPreferenceJsonString());
        }

        /**
         * 删除组件信息
         */
        public void removeComFromPerfence(String comId){
            // An absent key yields "", which skips the whole removal.
            String json = getString(PERFENCE_KEY);
            // len starts as the item count and drops by at most one, when the scan meets an empty
            // item or the matching id; 0 afterwards means the array held a single item that is now
            // empty, or the array was empty.
            int len = 0;
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray array = jsonObject.getJSONArray(JSON_ARRAY_KEY);
                    len = array.length();
                    JSONObject jsonObjectItem;
                    for (int i = 0; i < len; i++) {
                        jsonObjectItem = array.getJSONObject(i);
                        // An item with no keys ends the scan without clearing anything.
                        if (jsonObjectItem.length() == 0) {
                            len--;
                            break;
                        }
                        // getString throws when an item before the match has no id, which jumps to
                        // the catch and leaves the store unchanged.
                        String comIdTmp = jsonObjectItem.getString(JSON_COM_ID_KEY);
                        if (comIdTmp.equals(comId)) {
                            len--;
                            //这个组件是已存在的组件
                            jsonObjectItem.remove(JSON_MD5_KEY);
                            jsonObjectItem.remove(JSON_NEW_VERSION_MD5_KEY);
                            jsonObjectItem.remove(JSON_PATH_KEY);
                            jsonObjectItem.remove(JSON_COM_ID_KEY);
                            jsonObjectItem.remove(JSON_INTERNALLY_KEY);
                            break;
                        }
                    }
                    // Example: {"components":[{"id":"a"}]} with comId "a" gives len 1 → 0, so the
                    // key is set to "" and componentPerferenceReady then returns false.
                    if (len == 0) {
                        putString(PERFENCE_KEY, "");
                        return;
                    }
                    // For example, {"components":[{},{"id":"b"}]} and {"components":[{"id":"b"},{}]}
                    // become {"components":[{"id":"b"}]}.
                    String resultJson = jsonObject.toString().replace("{},","").replace(",{}","");
                    putString(PERFENCE_KEY, resultJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        /**
         * @param key   the name to store String data
         * @param value String data
         */
        private void putString(String key, String value) {
            editor.putString(key, value);
            // commit writes synchronously, so the next getString sees the new document.
            editor.commit();
        }

        /**
         * @param key the name to get the String data
         * @return return String data by the key
         */
        private String getString(String key) {
            // A missing key returns "", which callers treat as no document.
            return settings.getString(key, "");
        }


        /**
         * 用新的组件json覆盖已保存的组件信息
         */
        public void updateComponentsPreference(String comPreference) {
            // Null or empty input is ignored, so this method never clears the stored document;
            // removeComFromPerfence is what stores "".
            if (TextUtils.isEmpty(comPreference)) {
                return;
            }
            putString(PERFENCE_KEY, comPreference);
        }


        public String getComPreferenceFromAssets() {
            return FileUtils.getStringFromAssertFile(context, Global.COM_PREFERENCE.DEFAULT_COMPONENT_FILE);
        }

        public String getPreferenceJsonString() {
            return getString(PERFENCE_KEY);
        }

        /**
         * 同过组件ID，获得组件新版本md5
         */
        public String getComNewSionMd5ToPerfence(String comId) {
            // Stays "" when the id is not found, when the item has no new-version md5, or when the
            // document can't be parsed.
            String result = "";
            String json = getPreferenceJsonString();
            try {
                // An empty stored string fails to parse and ends in the catch with the "" result.
                JSONObject jsonObject = new JSONObject(json);
                JSONArray jsonArray = jsonObject.getJSONArray(JSON_ARRAY_KEY);
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject comItem = jsonArray.getJSONObject(j);
                    // optString gives "" for an item without an id, so such items are skipped and
                    // the search goes on.
                    if (comId.equals(comItem.optString(JSON_COM_ID_KEY))) {
                        result = comItem.optString(JSON_NEW_VERSION_MD5_KEY);
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * 同过组件ID，更新组件版本MD5
         */
        public void putComMd5ToPerfence(String comId, String md5) {
            putComInfoToPerfence(comId, JSON_MD5_KEY, md5);
        }


        /**
         * 同过组件ID，重置组件新版本MD5
         */
        public void putComNewSionMd5ToPerfence(String comId, String md5) {
            putComInfoToPerfence(comId, JSON_NEW_VERSION_MD5_KEY, md5);

        }

        /**
         * 同过组件ID，重置组件path
         */
        public void putComPathToPerfence(String comId, String path) {
            putComInfoToPerfence(comId, JSON_PATH_KEY, path);
        }

        /**
         * Shared by the three setters: it sets key to value on the item whose id equals comId, or
         * appends a new item holding the id and that pair when none matches, then saves the whole
         * document. Example: [{"id":"a","md5":"x"}] with ("b", "path", "/p") becomes
         * [{"id":"a","md5":"x"},{"id":"b","path":"/p"}].
         */
        private void putComInfoToPerfence(String comId, String key, String value) {
            json = getPreferenceJsonString();
            boolean hasCom = false;
            try {
                // With no stored document the parse throws, so nothing is created; the array has
                // to be stored first, for example through updateComponentsPreference.
                JSONObject jsonObject = new JSONObject(json);
                JSONArray jsonArray = jsonObject.getJSONArray(JSON_ARRAY_KEY);
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject comItem = jsonArray.getJSONObject(j);
                    // getString throws on an item that lacks an id, which aborts the whole update
                    // through the catch.
                    if (comId.equals(comItem.getString(JSON_COM_ID_KEY))) {
                        hasCom = true;
                        //这个组件是已存在的组件
                        comItem.put(key, value);
                        break;
                    }
                }

                if (!hasCom) {
                    JSONObject jsonObjectItem = new JSONObject();
                    jsonObjectItem.put(JSON_COM_ID_KEY, comId);
                    jsonObjectItem.put(key, value);
                    jsonArray.put(jsonObjectItem);
                }

                putString(PERFENCE_KEY, jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
