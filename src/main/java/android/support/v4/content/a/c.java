package android.support.v4.content.a;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.compat.R;
import android.support.v4.provider.FontRequest;
import android.util.Base64;
import android.util.TypedValue;
import android.util.Xml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses font-family XML resources into either a downloadable font request or a list of local font
 * files.
 */
public class c {
	/**
	 * TypedArray.getType exists only from API 21; older versions read the type through a
	 * TypedValue.
	 */
	private static int a(TypedArray typedArray, int i) {
		if (Build.VERSION.SDK_INT >= 21)
			return typedArray.getType(i);
		TypedValue typedValue = new TypedValue();
		typedArray.getValue(i, typedValue);
		return typedValue.type;
	}

	public static a_2 a(XmlPullParser xmlPullParser, Resources resources) throws IOException, XmlPullParserException {
		// Advances to the first start tag (2); reaching the end of the document (1) first throws.
		int next;
		do
			next = xmlPullParser.next();
		while (next != 2 && next != 1);
		if (next != 2)
			throw new XmlPullParserException("No start tag found");
		return b(xmlPullParser, resources);
	}

	/**
	 * Returns one list of decoded certificates per set. Id 0 or an empty array gives an empty
	 * list. If the first item is a reference (type 1), each item names its own string array and
	 * ids of 0 are skipped; otherwise i itself is the single string array.
	 */
	public static List<List<byte[]>> a(Resources resources, int i) {
		if (i == 0)
			return Collections.emptyList();
		TypedArray typedArray = resources.obtainTypedArray(i);
		try {
			if (typedArray.length() == 0)
				return Collections.emptyList();
			List list = new ArrayList();
			if (a(typedArray, 0) == 1)
				for (int j = 0; j < typedArray.length(); j += 1) {
					int k = typedArray.getResourceId(j, 0);
					if (k != 0)
						list.add(a(resources.getStringArray(k)));
				}
			else
				list.add(a(resources.getStringArray(i)));
			return list;
		} finally {
			// Runs on every return path, including the early empty-list return.
			typedArray.recycle();
		}
	}

	private static List<byte[]> a(String[] paramArrayOfString) {
		List localList = new ArrayList();
		int i = paramArrayOfString.length;
		for (int j = 0;; j++) {
			if (j >= i)
				return localList;
			// Flag 0 is Base64.DEFAULT; malformed input throws IllegalArgumentException.
			localList.add(Base64.decode(paramArrayOfString[j], 0));
		}
	}

	/**
	 * Skips the current element and its children by depth: start tags (2) add one, end tags (3)
	 * subtract one. For <a><b/></a> depth goes 1, 2, 1, 0.
	 */
	private static void a(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
		int i = 1;
		while (i > 0)
			switch (xmlPullParser.next()) {
				default:
					break;
				case 3:
					i -= 1;
					break;
				case 2:
					i += 1;
			}
	}

	private static a_2 b(XmlPullParser paramXmlPullParser, Resources paramResources) throws IOException, XmlPullParserException {
		// Throws unless the current event is a font-family start tag.
		paramXmlPullParser.require(2, null, "font-family");
		if (paramXmlPullParser.getName().equals("font-family"))
			return c(paramXmlPullParser, paramResources);
		a(paramXmlPullParser);
		return null;
	}

	/**
	 * A provider request needs authority, package and query all present, and its children are
	 * skipped. Otherwise the font children are collected, and none gives null. Strategy defaults
	 * to 1 and timeout to 500.
	 */
	private static a_2 c(XmlPullParser xmlPullParser, Resources resources) throws IOException, XmlPullParserException {
		TypedArray typedArray = resources.obtainAttributes(Xml.asAttributeSet(xmlPullParser), R.styleable.FontFamily);
		String authority = typedArray.getString(R.styleable.FontFamily_fontProviderAuthority);
		String packageName = typedArray.getString(R.styleable.FontFamily_fontProviderPackage);
		String query = typedArray.getString(R.styleable.FontFamily_fontProviderQuery);
		int certsResId = typedArray.getResourceId(R.styleable.FontFamily_fontProviderCerts, 0);
		int fetchStrategy = typedArray.getInteger(R.styleable.FontFamily_fontProviderFetchStrategy, 1);
		int timeout = typedArray.getInteger(R.styleable.FontFamily_fontProviderFetchTimeout, 500);
		typedArray.recycle();
		if (authority != null)
			if (packageName != null) {
				if (query != null) {
					while (xmlPullParser.next() != 3)
						a(xmlPullParser);
					List list = a(resources, certsResId);
					return new d(new FontRequest(authority, packageName, query, list), fetchStrategy, timeout);
				} else {
					List typefaceList = new ArrayList();
					while (xmlPullParser.next() != 3) {
						// Only start tags are inspected; text and other events are passed over.
						if (xmlPullParser.getEventType() != 2)
							continue;
						if (xmlPullParser.getName().equals("font"))
							typefaceList.add(d(xmlPullParser, resources));
						else
							a(xmlPullParser);
					}
					if (typefaceList.isEmpty())
						return null;
					return new b((c_2[]) typefaceList.toArray(new c_2[typefaceList.size()]));
				}
			}
		List typefaceList = new ArrayList();
		while (xmlPullParser.next() != 3) {
			if (xmlPullParser.getEventType() != 2)
				continue;
			if (xmlPullParser.getName().equals("font"))
				typefaceList.add(d(xmlPullParser, resources));
			else
				a(xmlPullParser);
		}
		if (typefaceList.isEmpty())
			return null;
		return new b((c_2[]) typefaceList.toArray(new c_2[typefaceList.size()]));
	}

	/**
	 * Each attribute prefers the app namespace and falls back to the android one. Weight defaults
	 * to 400; italic only when style is exactly 1.
	 */
	private static c_2 d(XmlPullParser xmlPullParser, Resources resources) throws IOException, XmlPullParserException {

		TypedArray typedArray = resources.obtainAttributes(Xml.asAttributeSet(xmlPullParser), R.styleable.FontFamilyFont);

		int i;
		if (typedArray.hasValue(R.styleable.FontFamilyFont_fontWeight))
			i = R.styleable.FontFamilyFont_fontWeight;
		else
			i = R.styleable.FontFamilyFont_android_fontWeight;

		int j;
		if (typedArray.hasValue(R.styleable.FontFamilyFont_fontStyle))
			j = R.styleable.FontFamilyFont_fontStyle;
		else
			j = R.styleable.FontFamilyFont_android_fontStyle;

		int k;
		if (typedArray.hasValue(R.styleable.FontFamilyFont_ttcIndex))
			k = R.styleable.FontFamilyFont_ttcIndex;
		else
			k = R.styleable.FontFamilyFont_android_ttcIndex;

		int l;
		if (typedArray.hasValue(R.styleable.FontFamilyFont_fontVariationSettings))
			l = R.styleable.FontFamilyFont_fontVariationSettings;
		else
			l = R.styleable.FontFamilyFont_android_fontVariationSettings;

		boolean bool = true;

		int m = typedArray.getInt(i, 400);
		if (1 != typedArray.getInt(j, 0))
			bool = false;

		String fontVariationSettings = typedArray.getString(l);

		int ttcIndex = typedArray.getInt(k, 0);

		if (typedArray.hasValue(R.styleable.FontFamilyFont_font))
			i = R.styleable.FontFamilyFont_font;
		else
			i = R.styleable.FontFamilyFont_android_font;

		// Both come from the same attribute; the id is 0 when it is not a reference.
		int resourceId = typedArray.getResourceId(i, 0);
		String fileName = typedArray.getString(i);
		typedArray.recycle();
		while (xmlPullParser.next() != 3)
			a(xmlPullParser);
		return new c_2(fileName, m, bool, fontVariationSettings, ttcIndex, resourceId);
	}

	/**
	 * A family built from local font files.
	 */
	public static final class b implements a_2 {
		private final c_2[] a;

		public b(c_2[] fontFiles) {
			super();
			a = fontFiles;
		}

		public c_2[] a() {
			return a;
		}
	}

	/**
	 * Getters: a() file name, b() resource id, c() ttc index, d() variation settings, e() weight,
	 * f() italic.
	 */
	public static final class c_2 {
		private final String a;
		private boolean c;
		private String d;
		private int e;
		private int b;
		private int f;

		public c_2(String fileName, int fontWeight, boolean fontItalic, String fontVariationSettings, int ttcIndex, int resourceId) {
			super();
			a = fileName;
			b = fontWeight;
			c = fontItalic;
			d = fontVariationSettings;
			this.e = ttcIndex;
			this.f = resourceId;
		}

		public String a() {
			return a;
		}

		public int b() {
			return f;
		}

		public int c() {
			return e;
		}

		public String d() {
			return d;
		}

		public int e() {
			return b;
		}

		public boolean f() {
			return c;
		}
	}

	/**
	 * A downloadable font request with its fetch strategy and timeout.
	 */
	public static final class d implements a_2 {
		private final FontRequest a;
		private final int c;
		private final int b;

		public d(FontRequest paramFontRequest, int paramInt1, int paramInt2) {
			super();
			a = paramFontRequest;
			c = paramInt1;
			b = paramInt2;
		}

		public int a() {
			return c;
		}

		public FontRequest b() {
			return a;
		}

		public int c() {
			return b;
		}
	}

	/**
	 * Common type of both parse results.
	 */
	public static abstract interface a_2 {
	}
}
