/*
 * Robolectric tests that hand c.a XML font resources or raw parsers, then check the result's type
 * and fields, and the exception for input without a usable root.
 */
package android.support.v4.content.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.support.v4.provider.FontRequest;
import android.util.Xml;

import garrino.radionetwork.com.ua.R;

import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@RunWith(RobolectricTestRunner.class)
public class cTest {

	private final Resources resources = RuntimeEnvironment.getApplication().getResources();

	@Test
	public void providerFamilyGivesRequestWithCertificatesAndDefaults() throws Exception {
		// provider_font is expected to parse to a c.d whose FontRequest carries an authority,
		// package, query and one certificate set, with a() and c() compared against 1 and 500.
		final c.d family = (c.d) c.a(resources.getXml(R.xml.provider_font), resources);
		final FontRequest request = family.b();
		assertEquals("fonts.authority", request.getProviderAuthority());
		assertEquals("fonts.package", request.getProviderPackage());
		assertEquals("Sans", request.getQuery());
		assertArrayEquals(new byte[] {1, 2}, request.getCertificates().get(0).get(0));
		assertEquals(1, family.a());
		assertEquals(500, family.c());
		// The overload that reads an array resource is expected to yield the same first
		// certificate.
		assertArrayEquals(new byte[] {1, 2}, c.a(resources, R.array.cert_sets).get(0).get(0));
	}

	@Test
	public void fontChildrenGiveFilesWithDefaults() throws Exception {
		// local_fonts gives two entries: the first is checked field by field, the second only for
		// its resource, 400 and false.
		final c.FontFileResourceEntry[] files = ((c.b) c.a(resources.getXml(R.xml.local_fonts), resources)).a();
		assertEquals(2, files.length);
		assertEquals("res/xml/provider_font.xml", files[0].a());
		assertEquals(R.xml.provider_font, files[0].b());
		assertEquals(2, files[0].c());
		assertEquals("'wght' 700", files[0].d());
		assertEquals(700, files[0].e());
		assertTrue(files[0].f());
		assertEquals(R.xml.provider_font, files[1].b());
		assertEquals(400, files[1].e());
		assertFalse(files[1].f());
	}

	@Test
	public void noStartTagOrAnotherRootThrows() throws Exception {
		// An empty reader has no start tag at all, and the main layout has a different root
		// element; both must throw XmlPullParserException.
		final XmlPullParser empty = Xml.newPullParser();
		empty.setInput(new StringReader(""));
		assertThrows(XmlPullParserException.class, () -> c.a(empty, resources));
		assertThrows(XmlPullParserException.class, () -> c.a(resources.getLayout(R.layout.main), resources));
	}
}
