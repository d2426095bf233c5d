/*
 * Holds one loaded component's asset manager, resources, theme and class loader, which
 * ComponentActivityProvider fills in and ComponentContainer returns in place of its own; plain
 * getters and setters with no checks.
 */
package com.bratavik.framework.swordfish.component;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;

/**
 * 用于封装component的各个属性
 * 
 */

public class Component {

	/**
	 * Stays null when the provider's reflective AssetManager setup fails.
	 */
	private AssetManager asm;
	private Resources res;
	private Resources.Theme thm;
	private ClassLoader cl;
	private Build args;

	public Build getArgs() {
		return args;
	}

	public void setArgs(Build args) {
		this.args = args;
	}

	public AssetManager getAsm() {
		return asm;
	}

	public void setAsm(AssetManager asm) {
		this.asm = asm;
	}

	public Resources getRes() {
		return res;
	}

	public void setRes(Resources res) {
		this.res = res;
	}

	public Resources.Theme getThm() {
		return thm;
	}

	public void setThm(Resources.Theme thm) {
		this.thm = thm;
	}

	public ClassLoader getCl() {
		return cl;
	}

	public void setCl(ClassLoader cl) {
		this.cl = cl;
	}

}
