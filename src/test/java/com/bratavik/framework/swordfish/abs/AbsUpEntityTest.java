/*
 * Checks AbsUpEntity.toJSONObject on a sample Order. Strings and doubles pass through unchanged, a
 * null String becomes an empty string, a null Integer becomes 0, and a Date becomes its toString
 * text.
 */
package com.bratavik.framework.swordfish.abs;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/** An entity's fields written to JSON as the comments in AbsUpEntity say. */
public class AbsUpEntityTest {

	static class Item extends AbsUpEntity {
		String title;

		Item(String title) {
			this.title = title;
		}
	}

	static class Order extends AbsUpEntity {
		String name = "book";
		String note;
		Double price = 2.5;
		Integer count;
		Date date = new Date(0);
		Item item = new Item("a");
		List<Item> items = Arrays.asList(new Item("b"), new Item("c"));
	}

	@Test
	public void entityIsWrittenAsTheCommentsSay() throws Exception {
		Order order = new Order();
		JSONObject json = order.toJSONObject();

		assertEquals("book", json.get("name"));
		assertEquals("", json.get("note"));
		assertEquals(2.5, json.get("price"));
		assertEquals(0, json.get("count"));
		assertEquals(order.date.toString(), json.get("date").toString());
		// A nested entity, and a list of them, is stored as JSON text rather than as a JSONObject,
		// so it is compared with a literal string.
		assertEquals("{\"title\":\"a\"}", json.get("item"));
		assertEquals("[{\"title\":\"b\"},{\"title\":\"c\"}]", json.get("items"));
	}
}
