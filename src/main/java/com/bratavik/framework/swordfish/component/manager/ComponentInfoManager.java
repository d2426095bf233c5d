/*
 * Holds the process-wide list of loaded component descriptions, matched by id, behind one lock
 * shared by put, get and remove. It also maps an id to its zip location under
 * COMPONENETS_PATH_ROOT and maps a zip path to the folder it unpacks into.
 */
package com.bratavik.framework.swordfish.component.manager;

import android.text.TextUtils;

import com.bratavik.framework.swordfish.component.Global;

import java.io.File;
import java.util.ArrayList;

public class ComponentInfoManager {
	private static final String comName = "com.zip";
	private static final String comPath = "com";
	private ArrayList<ComponentInfo> coms = new ArrayList<ComponentInfo>();
	private static ComponentInfoManager infoManager = new ComponentInfoManager();
	
	private ComponentInfoManager(){
		
	}
	
	public static ComponentInfoManager getInstance() {
		return infoManager;
	}
	
	public String getComponentFileName(String comId) {
		return  Global.COMPONENETS_PATH_ROOT + comId + File.separator + comName;
	}
	
	public static String getCurrentFileDirFromZip(String zipPath) {
		// replaceAll reads "com.zip" as a regular expression and rewrites every match; for
		// example, ROOT + "abc/com.zip" becomes ROOT + "abc/com".
		return zipPath.replaceAll(comName, comPath);
	}
	
	Object lock = new Object();
	
	/**
	 * Null is rejected. An existing entry with the same id is replaced, and the new one goes to
	 * the end of the list. The lock is shared with remove and get.
	 */
	public boolean put(ComponentInfo com) {
		if (com == null) {
			return false;
		}
		boolean isUpdate = false;
		ComponentInfo comTemp = null;
		synchronized (lock) {
			for (ComponentInfo item : coms) {
				if(TextUtils.equals(item.getId(), com.getId())) {
					isUpdate = true;
					comTemp = item;
				}
			}		
			if(isUpdate) {
				coms.remove(comTemp);
				coms.add(com);
			}else {
				coms.add(com);
			}
		}
		return true;
	}
	
	public boolean remove(String comId) {
		synchronized (lock) {
			// get re-enters the same lock, which Java allows. An unknown id gives null, and since
			// put never stores null, the removal then returns false.
			return coms.remove(get(comId));
		}
	}
	
	public ComponentInfo get(String comId) {
		ComponentInfo comTemp = null;
		synchronized (lock) {
			for (ComponentInfo item : coms) {
				if(TextUtils.equals(item.getId(), comId)) {
					comTemp = item;
				}
			}
		}
		return comTemp;
	}
	
	public ArrayList<ComponentInfo> getComponents() {
		// The live list is returned without taking the lock, so callers see later puts and
		// removes.
		return coms;
	}

	
}
