/*
 * Reads a font-family XML resource into one of two results: a provider request built from
 * authority, package and query attributes, or a list of font-file entries from its font child
 * elements. The public parser entry advances to the first start tag, the root must be font-family,
 * and the family parser reads its attributes before walking the children; a family with no font
 * children yields null. Certificate arrays for the provider request come from string-array
 * resources and are Base64-decoded. The subtree skipper keeps the parser in step by jumping past
 * elements that are not read.
 */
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

public class c {
	/**
	 * Reports the resource value type at index; before Lollipop TypedArray has no getType, so the
	 * value is copied into a TypedValue and its type field read.
	 */
	private static int a(TypedArray typedArray, int index) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			return typedArray.getType(index);
		TypedValue typedValue = new TypedValue();
		typedArray.getValue(index, typedValue);
		return typedValue.type;
	}

	public static FamilyResourceEntry a(XmlPullParser xmlPullParser, Resources resources) throws IOException, XmlPullParserException {
		int next;
		// Passes over text, comments and other non-element events before the root; stopping at
		// END_DOCUMENT keeps an element-free document from looping forever.
		do
			next = xmlPullParser.next();
		while (next != XmlPullParser.START_TAG && next != XmlPullParser.END_DOCUMENT);
		// A document with no elements ends here with an exception rather than a null result.
		if (next != XmlPullParser.START_TAG)
			throw new XmlPullParserException("No start tag found");
		return b(xmlPullParser, resources);
	}

	/**
	 * Returns one list of decoded certificates per set. Id 0 or an empty array gives an empty
	 * list. If the first item is a reference (type 1), each item names its own string array and
	 * ids of 0 are skipped; otherwise id itself is the single string array.
	 */
	public static List<List<byte[]>> a(Resources resources, int id) {
		if (id == 0)
			return Collections.emptyList();
		// The finally below recycles this array on every return path, including the empty-array
		// case.
		TypedArray typedArray = resources.obtainTypedArray(id);
		try {
			if (typedArray.length() == 0)
				return Collections.emptyList();
			List<List<byte[]>> certificateSets = new ArrayList<>();
			if (a(typedArray, 0) == TypedValue.TYPE_REFERENCE)
				for (int index = 0; index < typedArray.length(); index += 1) {
					// An item that is not a reference yields 0 here and is dropped, so three items
					// with one non-reference in the middle give two sets.
					int arrayId = typedArray.getResourceId(index, 0);
					if (arrayId != 0)
						certificateSets.add(a(resources.getStringArray(arrayId)));
				}
			else
				certificateSets.add(a(resources.getStringArray(id)));
			return certificateSets;
		} finally {
			typedArray.recycle();
		}
	}

	/**
	 * Decodes each string in order with Base64.DEFAULT; a string that is not valid Base64 makes
	 * decode throw IllegalArgumentException, which reaches the caller.
	 */
	private static List<byte[]> a(String[] encodedCertificates) {
		List<byte[]> certificates = new ArrayList<>();
		for (String encoded : encodedCertificates) {
			certificates.add(Base64.decode(encoded, Base64.DEFAULT));
		}
		return certificates;
	}

	/**
	 * Skips the element the parser stands on, with everything nested in it, leaving the parser on
	 * its matching end tag; it must be called on a start tag since depth begins at 1. Example for
	 * <a><b/></a> called on a: start b makes depth 2, end b 1, end a 0, and the loop stops.
	 */
	private static void a(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
		int depth = 1;
		while (depth > 0)
			switch (xmlPullParser.next()) {
				default:
					break;
				case XmlPullParser.END_TAG:
					depth -= 1;
					break;
				case XmlPullParser.START_TAG:
					depth += 1;
			}
	}

	private static FamilyResourceEntry b(XmlPullParser xmlPullParser, Resources resources) throws IOException, XmlPullParserException {
		// require throws XmlPullParserException unless the current event is a start tag named
		// font-family, so any other root element fails here.
		xmlPullParser.require(XmlPullParser.START_TAG, null, "font-family");
		if (xmlPullParser.getName().equals("font-family"))
			return c(xmlPullParser, resources);
		a(xmlPullParser);
		return null;
	}

	private static FamilyResourceEntry c(XmlPullParser xmlPullParser, Resources resources) throws IOException, XmlPullParserException {
		// Provider attributes come from the family element itself; the array is recycled right
		// after, before any child is parsed.
		TypedArray typedArray = resources.obtainAttributes(Xml.asAttributeSet(xmlPullParser), R.styleable.FontFamily);
		String authority = typedArray.getString(R.styleable.FontFamily_fontProviderAuthority);
		String packageName = typedArray.getString(R.styleable.FontFamily_fontProviderPackage);
		String query = typedArray.getString(R.styleable.FontFamily_fontProviderQuery);
		int certsResId = typedArray.getResourceId(R.styleable.FontFamily_fontProviderCerts, 0);
		// An unset fetch strategy becomes 1 and an unset timeout 500; neither is range-checked
		// here.
		int fetchStrategy = typedArray.getInteger(R.styleable.FontFamily_fontProviderFetchStrategy, 1);
		int timeout = typedArray.getInteger(R.styleable.FontFamily_fontProviderFetchTimeout, 500);
		typedArray.recycle();
		// A provider request is built only when authority, package and query are all present; with
		// authority and package but no query, or with either missing, the children are read as
		// font files.
		if (authority != null)
			if (packageName != null) {
				if (query != null) {
					// Provider families ignore their children: each one is skipped so the loop
					// ends on the family's own end tag.
					while (xmlPullParser.next() != XmlPullParser.END_TAG)
						a(xmlPullParser);
					// A certs id of 0 from a missing attribute gives an empty certificate list.
					List<List<byte[]>> certificates = a(resources, certsResId);
					return new d(new FontRequest(authority, packageName, query, certificates), fetchStrategy, timeout);
				} else {
					List<FontFileResourceEntry> typefaceList = new ArrayList<>();
					while (xmlPullParser.next() != XmlPullParser.END_TAG) {
						// Only start tags are acted on; text and other events between children are
						// passed over.
						if (xmlPullParser.getEventType() != XmlPullParser.START_TAG)
							continue;
						if (xmlPullParser.getName().equals("font"))
							typefaceList.add(d(xmlPullParser, resources));
						else
							a(xmlPullParser);
					}
					// A family with no font element among its children yields null, not an empty
					// entry.
					if (typefaceList.isEmpty())
						return null;
					return new b(typefaceList.toArray(new FontFileResourceEntry[typefaceList.size()]));
				}
			}
		// Reached when authority or package is null; font children are collected exactly as in the
		// branch above.
		List<FontFileResourceEntry> typefaceList = new ArrayList<>();
		while (xmlPullParser.next() != XmlPullParser.END_TAG) {
			if (xmlPullParser.getEventType() != XmlPullParser.START_TAG)
				continue;
			if (xmlPullParser.getName().equals("font"))
				typefaceList.add(d(xmlPullParser, resources));
			else
				a(xmlPullParser);
		}
		if (typefaceList.isEmpty())
			return null;
		return new b(typefaceList.toArray(new FontFileResourceEntry[typefaceList.size()]));
	}

	private static FontFileResourceEntry d(XmlPullParser xmlPullParser, Resources resources) throws IOException, XmlPullParserException {

		// Each attribute below has an app-namespace form and an android-namespace form; the app
		// form is used when present, otherwise the android one is read.
		TypedArray typedArray = resources.obtainAttributes(Xml.asAttributeSet(xmlPullParser), R.styleable.FontFamilyFont);

		int weightAttr;
		if (typedArray.hasValue(R.styleable.FontFamilyFont_fontWeight))
			weightAttr = R.styleable.FontFamilyFont_fontWeight;
		else
			weightAttr = R.styleable.FontFamilyFont_android_fontWeight;

		int styleAttr;
		if (typedArray.hasValue(R.styleable.FontFamilyFont_fontStyle))
			styleAttr = R.styleable.FontFamilyFont_fontStyle;
		else
			styleAttr = R.styleable.FontFamilyFont_android_fontStyle;

		int ttcIndexAttr;
		if (typedArray.hasValue(R.styleable.FontFamilyFont_ttcIndex))
			ttcIndexAttr = R.styleable.FontFamilyFont_ttcIndex;
		else
			ttcIndexAttr = R.styleable.FontFamilyFont_android_ttcIndex;

		int variationSettingsAttr;
		if (typedArray.hasValue(R.styleable.FontFamilyFont_fontVariationSettings))
			variationSettingsAttr = R.styleable.FontFamilyFont_fontVariationSettings;
		else
			variationSettingsAttr = R.styleable.FontFamilyFont_android_fontVariationSettings;

		// Italic only when the style value is exactly 1; the default 0 or any other value gives
		// upright.
		boolean italic = true;

		// Weight defaults to 400 when neither weight attribute is set, the ttc index to 0, and
		// variation settings to null.
		int weight = typedArray.getInt(weightAttr, 400);
		if (1 != typedArray.getInt(styleAttr, 0))
			italic = false;

		String fontVariationSettings = typedArray.getString(variationSettingsAttr);

		int ttcIndex = typedArray.getInt(ttcIndexAttr, 0);

		int fontAttr;
		if (typedArray.hasValue(R.styleable.FontFamilyFont_font))
			fontAttr = R.styleable.FontFamilyFont_font;
		else
			fontAttr = R.styleable.FontFamilyFont_android_font;

		// The same attribute is read twice: as a resource id, 0 when it is not a reference, and as
		// a string.
		int resourceId = typedArray.getResourceId(fontAttr, 0);
		String fileName = typedArray.getString(fontAttr);
		typedArray.recycle();
		// Consumes the rest of the font element so the parser ends on its end tag and the family
		// loop can go on to the next sibling.
		while (xmlPullParser.next() != XmlPullParser.END_TAG)
			a(xmlPullParser);
		return new FontFileResourceEntry(fileName, weight, italic, fontVariationSettings, ttcIndex, resourceId);
	}

	/**
	 * Result for a family of font files; holds the entries in document order and returns the same
	 * array it was given.
	 */
	public static final class b implements FamilyResourceEntry {
		private final FontFileResourceEntry[] fontFiles;

		public b(FontFileResourceEntry[] fontFiles) {
			super();
			this.fontFiles = fontFiles;
		}

		public FontFileResourceEntry[] a() {
			return fontFiles;
		}
	}

	/**
	 * Values read from one font element, stored as given with no range checks.
	 */
	public static final class FontFileResourceEntry {
		private final String fileName;
		private boolean italic;
		private String variationSettings;
		private int ttcIndex;
		private int weight;
		private int resourceId;

		public FontFileResourceEntry(String fileName, int fontWeight, boolean fontItalic, String fontVariationSettings, int ttcIndex, int resourceId) {
			super();
			this.fileName = fileName;
			weight = fontWeight;
			italic = fontItalic;
			variationSettings = fontVariationSettings;
			this.ttcIndex = ttcIndex;
			this.resourceId = resourceId;
		}

		public String a() {
			return fileName;
		}

		public int b() {
			return resourceId;
		}

		public int c() {
			return ttcIndex;
		}

		public String d() {
			return variationSettings;
		}

		public int e() {
			return weight;
		}

		public boolean f() {
			return italic;
		}
	}

	/**
	 * Result for a provider-backed family: the request plus the fetch strategy and timeout from
	 * the family attributes, 1 and 500 when unset.
	 */
	public static final class d implements FamilyResourceEntry {
		private final FontRequest request;
		private final int strategy;
		private final int timeout;

		public d(FontRequest request, int strategy, int timeout) {
			super();
			this.request = request;
			this.strategy = strategy;
			this.timeout = timeout;
		}

		public int a() {
			return strategy;
		}

		public FontRequest b() {
			return request;
		}

		public int c() {
			return timeout;
		}
	}

	/**
	 * Marker type with no methods, shared by both results, so callers tell them apart by class.
	 */
	public interface FamilyResourceEntry {
	}
}
