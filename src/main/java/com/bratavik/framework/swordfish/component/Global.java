/*
 * Shared constants: two executors, the application context, a debug flag, a buffer size, the
 * components directory and keys for stored component data. All fields initialize when the
 * interface is first used, and some call ComponentApplication.getInstance(), so that instance must
 * exist by then.
 */
package com.bratavik.framework.swordfish.component;

import android.content.Context;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 全局的一些常量放在这里
 * 
 */

public interface Global {
	/**
	 * A fixed pool of three threads and a single-thread executor, both created at interface
	 * initialization.
	 */
	public final static Executor MULTI_EXECUTOR = Executors.newFixedThreadPool(3);
	public final static Executor SINGLE_EXECUTOR = Executors.newSingleThreadExecutor();
	//AppContext 
	public final static Context APP_CONTEXT = ComponentApplication.getInstance().getApplicationContext();
	
	public final static boolean DEBUG = true;
	public final static int BUFFER_SIZE = 1024;
	/**
	 * Sits under the app's files directory and ends with a separator, so a file name can be
	 * appended directly.
	 */
	public final static String COMPONENETS_PATH_ROOT = ComponentApplication.getInstance().getFilesDir().getPath() + File.separator + "bratavik.platform.compontents" + File.separator;
	public final static String COMPONENT_PACKAGENAME = "package_name";
	public final static class COM_PREFERENCE{
		public final static String PERFENCE_KEY = "components";
		public static final String DEFAULT_COMPONENT_FILE = "components_json/default_component_summery.json";
		public static final String STORE_NAME = "ComponentJson";
		public final static String COM_ID_KEY = "id";
		public final static String MD5_KEY = "md5";
		public final static String PATH_KEY = "path";
		public final static String INTERNALLY_KEY = "internally";
		
	}
	
}
