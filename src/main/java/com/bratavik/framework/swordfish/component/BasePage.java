package com.bratavik.framework.swordfish.component;

import android.support.v4.app.Fragment;

/**
 * 组件的起始页，ComponentContainer用无参构造创建并以启动参数作为arguments
 */
public class BasePage extends Fragment {

}
