/*
 * Prepares components on a background executor in two stages. The full stage refreshes the
 * component preference from the assets copy, copies each listed component zip from assets to its
 * folder under COMPONENETS_PATH_ROOT, unpacks it beside the zip, then queues the config stage. The
 * config stage reads the saved preference JSON, builds a ComponentInfo from each component's
 * config.txt, registers it with ComponentInfoManager, then calls the callback. jsonArray, comSize
 * and the JSON objects are singleton state passed between these steps, so the steps rely on
 * running in this order.
 */
package com.bratavik.framework.swordfish.component.systeminit;

import android.text.TextUtils;

import com.bratavik.framework.swordfish.component.Global;
import com.bratavik.framework.swordfish.component.manager.ComponentInfo;
import com.bratavik.framework.swordfish.component.manager.ComponentInfoManager;
import com.bratavik.framework.swordfish.component.utils.ComLog;
import com.bratavik.framework.swordfish.component.utils.FileUtils;
import com.bratavik.framework.swordfish.component.utils.PreferenceUtils;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadComponent {
	private JSONArray jsonArray;
	int comSize = 0;
	CountDownLatch downlatch;
	LoadComponentCallBack loadcallback = null;
	private String assetsPath = null;
	private String sdcardPath = null;
	private JSONObject comAssetsJson;
	private JSONObject comPreferenceJson;
	
	private static LoadComponent component = new LoadComponent();
	private LoadComponent() { 
	}
	
	public static LoadComponent getInstance() {
		return component;
	}
	
	/*
	 * 更新component配置
	 */
	public void updateComponentPreference() {
		ComLog.e("updateComponentPreference 开始执行！！！");
		String jsonFromAssets = PreferenceUtils.getConfigPerfence().getComPreferenceFromAssets();
		if (TextUtils.isEmpty(jsonFromAssets)) {
			ComLog.e("jsonFromAssets is empty!");
		} else {
			try {
				comAssetsJson = new JSONObject(jsonFromAssets);
				// comPreferenceJson is a separate copy made by reparsing the text. initZip reads
				// its components array, so it stays null when the assets JSON is empty or invalid.
				comPreferenceJson = new JSONObject(comAssetsJson.toString());
				PreferenceUtils.getConfigPerfence().updateComponentsPreference(comPreferenceJson.toString());
				ComLog.e("updateComponentPreference 执行完毕！！！");
			} catch (JSONException e) {
				ComLog.e("jsonFromAssets syntax error!");
				e.printStackTrace();
			}
		}
	}

	
	/*
	 * 加载多个组件zip包并生成Component对象
	 */
	public void loadComponents(LoadComponent.LoadComponentCallBack callback) {
		Global.SINGLE_EXECUTOR.execute(new PreparePreferenceAndZipsMainTask(callback));
	}
	
	public class PreparePreferenceAndZipsMainTask implements Runnable {
		private LoadComponentCallBack callback = null;
		public PreparePreferenceAndZipsMainTask(LoadComponentCallBack callback) {
			this.callback = callback;
		}

		@Override
		public void run() {
			// The preference must be parsed before initZip reads it, and the zips must be copied
			// before unZip opens them; the config stage is queued on the executor rather than run
			// inline.
			updateComponentPreference();
			initZip();
			unZip();
			loadComponentsConfig(callback);
		}		
	}

	
	/*
	 * 从assets目录复制组件到sdcard
	 */
	public void initZip() {
        jsonArray = comPreferenceJson == null ? null : comPreferenceJson.optJSONArray("components");

        if (jsonArray != null) {
            comSize = jsonArray.length();
        }
        makeComponentRootPath();
        
        try{
        	ComLog.e("initZip 开始执行！！！");
            for (int i = 0; i < comSize; i++) {
            	JSONObject comJson = jsonArray.optJSONObject(i);
                String id = comJson.optString("id");
                // Each entry gives an asset path and an id, and the zip lands at ROOT + id +
                // separator + "com.zip".
                assetsPath = comJson.optString("path");
                sdcardPath = ComponentInfoManager.getInstance().getComponentFileName(id);
                FileUtils.copyAssetstoSdcard(assetsPath, sdcardPath);
                ComLog.e("initZip 执行完毕！！！");
            }
        }catch(Exception e) {
        	ComLog.e(e.getMessage() + "init zip error!!");
        	e.printStackTrace();
        }
	}
	
	/*
	 * 解压组件
	 */
	public void unZip() {
		try {
			ComLog.e("unZip 开始执行！！");
			for (int i = 0; i < comSize; i++) {
				JSONObject comJson = jsonArray.optJSONObject(i);
				String id = comJson.optString("id");
				sdcardPath = ComponentInfoManager.getInstance().getComponentFileName(id);
				// Unpacks to ROOT + id + separator + "com", the folder where ComponentInfo looks
				// for config.txt and the apk.
				String outputDirectory = ComponentInfoManager.getCurrentFileDirFromZip(sdcardPath);
				// Both callbacks are empty, so only an exception thrown here reaches the log, and
				// that exception ends the whole loop.
				FileUtils.syncUnzip(sdcardPath, outputDirectory, new FileUtils.UnzipLibraryRunnable.UnzipCallBack() {
									
					@Override
					public void onSuccess() {
						
					}
										
					@Override
					public void onUnzipErr() {
						
					}
				});
				ComLog.e("unZip 执行完毕！！");
			}
		} catch (Exception e) {
			ComLog.e("解压错误 unzip");
			e.printStackTrace();
		}
	}

	/*
	 * 加载组件
	 */
	public void loadComponentsConfig(LoadComponentCallBack callback) {
		Global.SINGLE_EXECUTOR.execute(new LoadComponentsConfigFromSdcardRunnable(callback));
	}
	
	public class LoadComponentsConfigFromSdcardRunnable implements Runnable {
		private LoadComponentCallBack callback;
		public LoadComponentsConfigFromSdcardRunnable(LoadComponentCallBack callback) {
			this.callback = callback;
		}
		@Override
		public void run() {
			try{
				String json = PreferenceUtils.getConfigPerfence().getPreferenceJsonString();
				JSONObject jsonObj = new JSONObject(json);
				// Here comSize is reset from the saved preference, not the assets copy, so the
				// components registered are the ones listed in the preference.
				jsonArray = jsonObj.optJSONArray("components");

                if (jsonArray != null) {
                    comSize = jsonArray.length();
                }
                
				for (int i = 0; i < comSize; i++) {
					JSONObject comJson = jsonArray.optJSONObject(i);
					String id = comJson.optString("id");
					// createFromConfig returns null on a bad config, and put rejects null, so such
					// a component is skipped without stopping the loop.
					ComponentInfo info = new ComponentInfo().createFromConfig(id);
					ComponentInfoManager.getInstance().put(info);
				}
				
				// The callback runs on the executor thread, and only when the whole loop finishes
				// without an exception.
				if(callback != null) {
					callback.loadComponentsConfigOk();
				}
			}catch(Exception e) {
				ComLog.e("loadComponentscConfig error!");
				e.printStackTrace();
			}
		}

	}

	private void makeComponentRootPath(){
		if (!FileUtils.fileExists(Global.COMPONENETS_PATH_ROOT)) {
            File f = new File(Global.COMPONENETS_PATH_ROOT);
            f.mkdirs();
        }
	}
	
	public interface LoadComponentCallBack{
		public void loadComponentsConfigOk();
	}
}
