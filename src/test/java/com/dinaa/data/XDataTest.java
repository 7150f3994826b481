package com.dinaa.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class XDataTest {

	@Test
	public void pathThatFindsNothing() throws Exception {
		XData data = new XData("<select><site><id>1</id></site></select>");
		assertEquals("", data.getText("//name"));
		XNodes nodes = data.getNodes("/select/blog");
		assertFalse(nodes.next());
		assertEquals("", nodes.getText("id"));
	}

	@Test
	public void repeatedNodesAreWalkedInOrderAndRelativeToTheRoot() throws Exception {
		XData data = new XData("<select><site><id>1</id></site><site><id>2</id></site></select>");
		assertEquals("1", data.getText("site/id"));
		XNodes nodes = data.getNodes("//site");
		assertEquals(2, nodes.getNumNodes());
		StringBuilder ids = new StringBuilder();
		for (int pass = 0; pass < 2; pass++) {
			nodes.first();
			while (nodes.next()) ids.append(nodes.getText("id"));
		}
		assertEquals("1212", ids.toString());
		nodes.first();
		nodes.next();
		assertEquals("site", nodes.getCurrentNodeTag());
	}

	@Test
	public void xmlFmtEscapesSoTheTextRoundTrips() {
		String text = "a<b & \"c\" 'd'>";
		assertEquals("a&lt;b &amp; &quot;c&quot; &apos;d&apos;&gt;", XData.xmlFmt(text));
		assertEquals(text, new XData("<x>" + XData.xmlFmt(text) + "</x>").getText("/x"));
		assertTrue(new XData("<x a=\"" + XData.xmlFmt(text) + "\"/>").getXml().startsWith("<x"));
	}
}
