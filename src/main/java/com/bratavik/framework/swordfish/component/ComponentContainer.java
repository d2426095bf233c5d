/*
 * Activity that hosts a loaded component's fragment. onCreate looks up the Component that
 * ComponentActivityProvider cached under the intent's package name, copies its asset manager,
 * resources, theme and class loader, and sets isTopComponent. From then on the four overrides
 * return those instead of the host's. It loads the fragment class named in the intent through that
 * class loader into a full-screen FrameLayout, and every failure shows a toast and finishes the
 * activity.
 */
package com.bratavik.framework.swordfish.component;

import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

/**
 * 专门用于启动Activity,在onCreate中来解析
 * 
 */
public class ComponentContainer extends FragmentActivity {

	AssetManager asm;
	Resources res;
	Resources.Theme thm;
	ClassLoader cl;
	boolean isTopComponent = false;
	FragmentManager fm;
	BasePage rootPage = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 没有已加载的组件时直接关闭
		if (ComponentActivityProvider.getListComponent() == null || ComponentActivityProvider.getListComponent().size() == 0) {
			Toast.makeText(this, "暂时无法打开，请稍候再试", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// Has to be called before setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Intent intent = getIntent();

		try {
			if (intent != null) {
				String packageName = intent.getStringExtra(Global.COMPONENT_PACKAGENAME);
				if (packageName != null) {
					Component topComponent = ComponentActivityProvider.getComponentByName(packageName);
					if (topComponent == null) {
						Toast.makeText(this, "暂时无法打开，请稍候再试", Toast.LENGTH_SHORT).show();
						finish();
						return;
					}

					// Each override checks both the flag and its field, so a null asset manager,
					// for example, still falls back to the host's.
					asm = topComponent.getAsm();
					res = topComponent.getRes();
					thm = topComponent.getThm();
					cl = topComponent.getCl();

					isTopComponent = true;

					FrameLayout rootView = new FrameLayout(this);
					rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
					// This id is the container that the fragment is added into below.
					rootView.setId(android.R.id.primary);
					setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

					if (fm == null) {
						fm = getSupportFragmentManager();
					}

					// A null action throws here; the outer catch shows a toast and the activity
					// finishes.
					String actionStr = intent.getAction();
					/**
					 * 目前只支持加载Fragment
					 */
					if (actionStr.equals(ComponentActivityProvider.COMPONENT_INTENT_ACTION_LOAD)) {
						Bundle params = intent.getBundleExtra(ComponentActivityProvider.COMPONENT_INTENT_EXTRAS_PARAMS);
						String fragmentClass = intent.getStringExtra(ComponentActivityProvider.COMPONENT_CLASS);

						try {
							// getClassLoader() already returns the component's DexClassLoader
							// because isTopComponent is set; the class must extend BasePage or the
							// cast fails and the inner catch finishes.
							rootPage = (BasePage) getClassLoader().loadClass(fragmentClass).newInstance();
							if (params != null) {
								rootPage.setArguments(params);
							}
							FragmentTransaction ft = fm.beginTransaction();
							ft.add(android.R.id.primary, rootPage);
							ft.commit();
							// This return is the only path that keeps the activity open.
							return;
						} catch (Exception e) {
							Toast.makeText(this, "暂时无法打开，请稍候再试", Toast.LENGTH_SHORT).show();
							finish();
							return;
						}

					}

				}
			}
		} catch (Exception ex) {
			Toast.makeText(this, "暂时无法打开，请稍候再试", Toast.LENGTH_SHORT).show();
		}
		// Reached on a null intent, a missing package name, an action other than the load action,
		// or an exception caught by the outer catch.
		finish();
	}

	@Override
	public AssetManager getAssets() {
		// Before onCreate sets the flag, including during super.onCreate, the host's own objects
		// are returned.
		return isTopComponent && asm != null ? asm : super.getAssets();
	}

	@Override
	public Resources getResources() {
		return isTopComponent && res != null ? res : super.getResources();
	}

	@Override
	public Resources.Theme getTheme() {
		return isTopComponent && thm != null ? thm : super.getTheme();
	}

	@Override
	public ClassLoader getClassLoader() {
		return isTopComponent && cl != null ? cl : super.getClassLoader();
	}

}
