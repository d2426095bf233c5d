/*
 * Serializes the fields declared directly on a subclass instance into a JSONObject by reflection,
 * choosing how to store each field by the name of its declared type. Strings, numbers and dates go
 * in as values, with null replaced by a default. Nested objects and list elements are included
 * only when their class extends AbsUpEntity directly; their own toJsonString is invoked
 * reflectively, so they end up as JSON text strings rather than nested JSON objects.
 */
package com.bratavik.framework.swordfish.abs;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对结构简单的Entity提供json化
 * 
 */
public class AbsUpEntity implements Serializable{

	private static final long serialVersionUID = 1L;

	// 标识
	static final String CLASS_NAME = AbsUpEntity.class.getName();
	static final String STRING = String.class.getName();
	static final String DOUBLE = Double.class.getName();
	static final String INTEGER = Integer.class.getName();
	static final String DATE = Date.class.getName();
	static final String TAG = "JsonEntity";
	static final String METHOD = "toJsonString";
	static final String ARRAY_START = "[";
	static final String ARRAY_END = "]";

	
	/**
	 * getDeclaredFields covers only the runtime class's own fields, not inherited ones; when the
	 * class declares none, null is returned instead of an empty object.
	 */
	public JSONObject toJSONObject() throws IllegalArgumentException, JSONException, IllegalAccessException {
		// 获取类中的数据字段
		Field[] fields = this.getClass().getDeclaredFields();
		if (fields == null || fields.length <= 0) {
			return null;
		}

		JSONObject jsonObj = new JSONObject();
		for (Field field : fields) {
			// Needed so private fields of subclasses can be read by field.get.
			field.setAccessible(true);
			Object valueObj = field.get(this);
			// 获取字段的类型
			Class<?> type = field.getType();
			// 根据字段类型取值
			if (STRING.equals(type.getName())) {
				valueObj = (valueObj == null ? "" : valueObj);
				jsonObj.put(field.getName(), valueObj);
			} else if (DOUBLE.equals(type.getName()) || INTEGER.equals(type.getName())) {
				// A null Double or Integer is written as 0, so a missing number and a real zero
				// look the same.
				valueObj = (valueObj == null ? 0 : valueObj);
				jsonObj.put(field.getName(), valueObj);
			} else if (DATE.equals(type.getName())) {
				valueObj = (valueObj == null ? "" : valueObj);
				jsonObj.put(field.getName(), valueObj);
			} else if ("java.util.List".equals(type.getName())) {
				StringBuilder arrays = new StringBuilder(ARRAY_START);
				if (valueObj != null) {
					@SuppressWarnings("unchecked")
					List<Object> list = (List<Object>) valueObj;
					if (list != null && !list.isEmpty()) {
						for (int i = 0; i < list.size(); i++) {
							Object obj = list.get(i);
							if (obj != null && isChildClass(obj)) {
								try {
									Method m = obj.getClass().getMethod(METHOD);
									String json = (String) m.invoke(obj);
									// A comma is added only once something follows "[", so the
									// first element has no leading comma.
									if (arrays.length() > ARRAY_START.length()) {
										arrays.append(",");
									}
									arrays.append(json);
								} catch (SecurityException | NoSuchMethodException | InvocationTargetException e) {
								}
							}
						}
					}
				}
				arrays.append(ARRAY_END);
				jsonObj.put(field.getName(), arrays.toString());
			} else if (valueObj == null) {
				jsonObj.put(field.getName(), "");
			} else if (isChildClass(valueObj)) {
				try {
					Method m = valueObj.getClass().getMethod(METHOD);
					String json = (String) m.invoke(valueObj);
					jsonObj.put(field.getName(), json);
				} catch (SecurityException | NoSuchMethodException | InvocationTargetException e) {

				}
			}
		}
		return jsonObj;
	}
	
	/**
	 * The text of toJSONObject(). toJSONObject calls it by reflection (METHOD) on nested entities
	 * and list elements.
	 */
	public String toJsonString() throws IllegalArgumentException, JSONException, IllegalAccessException {
		// If toJSONObject returns null because no fields are declared, this call throws
		// NullPointerException.
		return toJSONObject().toString();
	}

	/**
	 * 直接子类
	 */
	private static boolean isChildClass(Object obj) {
		// True only when the immediate superclass is exactly AbsUpEntity, so a subclass of a
		// subclass returns false and is skipped.
		Class<?> parentClass = obj.getClass().getSuperclass();
		if (parentClass == null) {
			return false;
		} else if (!CLASS_NAME.equals(parentClass.getName())) {
			return false;
		}
		return true;
	}
}
