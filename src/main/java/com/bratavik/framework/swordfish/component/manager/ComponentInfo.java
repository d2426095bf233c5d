/*
 * Describes one installed component and fills itself from the JSON config.txt kept in that
 * component's unpacked folder. A caller makes a new instance and calls createFromConfig with the
 * component id. The id fixes the folder, the file is read and parsed, and the parsed values
 * overwrite the fields. The same instance comes back on success, or null when parsing fails.
 */
package com.bratavik.framework.swordfish.component.manager;

import com.bratavik.framework.swordfish.component.Global;
import com.bratavik.framework.swordfish.component.utils.ComLog;
import com.bratavik.framework.swordfish.component.utils.FileUtils;

import java.io.File;

import org.json.JSONObject;

public class ComponentInfo {
	
	private static final String CONFIG_NAME = "config.txt";
	
    private String name;
    private String id;
    private String packageName;
    private String apkPath;
    private String startFragmentClassName;
    private String version;
    private String description;
    private String icon;
    private String category;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getApkPath() {
        return apkPath;
    }

    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }

    public String getStartFragmentClassName() {
        return startFragmentClassName;
    }

    public void setStartFragmentClassName(String startFragmentClassName) {
        this.startFragmentClassName = startFragmentClassName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
	
	
    /**
     * Unpacked folder of the component: COMPONENETS_PATH_ROOT + id + separator + "com", the same
     * folder LoadComponent unzips into, so getId must be set before this is used.
     */
    private String getUnzipPath() {
    	return Global.COMPONENETS_PATH_ROOT + getId() + File.separator + "com";
    }
    
    private String getConfigFilePath() {
    	return getUnzipPath() + File.separator + CONFIG_NAME;
    }

	/**
	 * Ends with a separator so the config's apkFileName can be appended directly; for example, id
	 * "abc" and "a.apk" give ROOT + "abc/com/a.apk" where the separator is "/".
	 */
	private String getApkFilePath() {
      return  getUnzipPath() + File.separator;
	}
	
	public ComponentInfo createFromConfig(String id) {
		// The id is set first only because the config path depends on it; parser later replaces it
		// with the id written in the file.
		setId(id);
		
		String configPath = getConfigFilePath();
		ComLog.e("configPath----" + configPath);
		// A missing file is only logged, and reading and parsing still go ahead.
		if(!FileUtils.fileExists(configPath)){
			ComLog.e("config file not exists!!");
		}
		String strConfig = FileUtils.ReadTxtFile(configPath);

		ComLog.i(strConfig);
		return parser(strConfig);
	}

	private ComponentInfo parser(String strConfig) {
		try{
			
			/* 去掉文件开头的UTF-8 BOM */
			if (strConfig != null && strConfig.startsWith("\ufeff")) {
				strConfig = strConfig.substring(1);
			}
			
			// optString yields an empty string for any absent key, so missing fields become ""
			// rather than null; only an exception here, such as a malformed document, ends in
			// null.
			JSONObject jsonObject = new JSONObject(strConfig);
			setId(jsonObject.optString("id"));
			setStartFragmentClassName(jsonObject.optString("startPage"));
			setApkPath(getApkFilePath() + jsonObject.optString("apkFileName"));
			setPackageName(jsonObject.optString("packageName"));
			setDescription(jsonObject.optString("description"));
			setName(jsonObject.optString("name"));
			setVersion(jsonObject.optString("version"));
			setIcon(jsonObject.optString("icon"));
			return this;
		}catch(Exception e) {
			ComLog.e("parser error!!");
			e.printStackTrace();
		}
		
		return null;
	}
	
	

}
