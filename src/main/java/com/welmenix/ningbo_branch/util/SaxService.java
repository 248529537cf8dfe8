package com.welmenix.ningbo_branch.util;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.SAXParserFactory;

/**
 * Reads the records of an XML answer with SAX.
 */
public class SaxService {

	/**
	 * One map per element named nodeName: the text of each leaf element inside it
	 * (or of the element itself when it is a leaf), keyed by element name.
	 * The stream holds the text in the platform charset, as the callers build it with getBytes().
	 */
	public static ArrayList<HashMap> getList(InputStream in, String nodeName) {
		ArrayList<HashMap> list = new ArrayList<HashMap>();
		try {
			SAXParserFactory.newInstance().newSAXParser()
					.parse(new InputSource(new InputStreamReader(in)), new NodeHandler(list, nodeName));
		} catch (Exception e) {
			L.e("SaxService", "parse " + nodeName + " failed: " + e);
		}
		return list;
	}

	private static class NodeHandler extends DefaultHandler {

		private final ArrayList<HashMap> list;
		private final String nodeName;
		private HashMap<String, String> map;
		private final StringBuilder text = new StringBuilder();
		// true while the open element has no child element
		private boolean leaf;

		NodeHandler(ArrayList<HashMap> list, String nodeName) {
			this.list = list;
			this.nodeName = nodeName;
		}

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) {
			if (map == null && qName.equals(nodeName)) {
				map = new HashMap<String, String>();
			}
			text.setLength(0);
			leaf = true;
		}

		@Override
		public void characters(char[] ch, int start, int length) {
			text.append(ch, start, length);
		}

		@Override
		public void endElement(String uri, String localName, String qName) {
			if (map != null && leaf) {
				map.put(qName, text.toString());
			}
			leaf = false;
			if (map != null && qName.equals(nodeName)) {
				list.add(map);
				map = null;
			}
		}
	}
}
