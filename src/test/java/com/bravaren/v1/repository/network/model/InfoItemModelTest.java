/*
 * Checks how Simple XML's Persister turns an items document into an InfoSectionModel holding a
 * list of InfoItemModel. It uses an AnnotationStrategy, so converters named by annotations are
 * applied. Each test parses a literal string through the shared read helper and asserts the mapped
 * fields: attributes give id, importance and identifier, child elements give the rest, a date
 * pattern gives the timestamp and the type element gives a type constant.
 */
package com.bravaren.v1.repository.network.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

import java.text.SimpleDateFormat;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InfoItemModelTest {

    /**
     * A new Persister is built for each call, so no state carries from one parse to the next. read
     * throws on input the mapping rejects, and the expected-exception test relies on that.
     */
    private static InfoSectionModel read(String xml) throws Exception {
        return new Persister(new AnnotationStrategy()).read(InfoSectionModel.class, xml);
    }

    @Test
    public void readsItemsOfASectionThroughTheParser() throws Exception {
        InfoSectionModel section = read("<items>"
                + "<item id=\"7\" importance=\"2\" identifier=\"strike\">"
                + "<title>Strike</title><short-content>Short</short-content><long-content>Long</long-content>"
                + "<icon>warn</icon><location>HAM</location><date>2026-12-16-09:30</date><type>IRREG</type>"
                + "</item>"
                + "<item><title>Plain</title><content>Body</content><type>NEWS</type></item>"
                + "</items>");

        assertEquals(2, section.items.size());
        InfoItemModel first = section.items.get(0);
        assertEquals(7, first.id);
        assertEquals(2, first.importance);
        assertEquals("strike", first.identifier);
        assertEquals("Strike", first.header);
        assertEquals("Short", first.shortContent);
        assertEquals("Long", first.content);
        assertEquals("warn", first.icon);
        assertEquals("HAM", first.location);
        // The expected epoch millis come from the same yyyy-MM-dd-HH:mm pattern in the JVM's
        // default time zone. 2026-12-16-09:30 is therefore read as 09:30 local time, and the check
        // holds only if the model parses in that same zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd-HH:mm", Locale.ROOT).parse("2026-12-16-09:30").getTime(), first.timestamp);
        assertEquals(InfoItemModel.IRREG, first.type);

        InfoItemModel second = section.items.get(1);
        // Missing attributes and a missing date leave the defaults: id 0, identifier null and
        // timestamp 0.
        assertEquals(0, second.id);
        assertNull(second.identifier);
        // The long-content of the first item and the plain content element of the second item both
        // end up in content.
        assertEquals("Body", second.content);
        assertEquals(0, second.timestamp);
        // Every type other than IRREG is NONE.
        assertEquals(InfoItemModel.NONE, second.type);
    }

    @Test
    public void unknownElementsAreSkippedAndAnEmptySectionParses() throws Exception {
        InfoSectionModel section = read("<items><item id=\"1\"><teaser>x</teaser><title>T</title></item></items>");
        assertEquals("T", section.items.get(0).header);

        // An items element with no children may give either a null list or an empty one, and the
        // assertion accepts both.
        assertTrue(read("<items></items>").items == null || read("<items></items>").items.isEmpty());
    }

    @Test(expected = Exception.class)
    public void aMalformedDateFailsTheItem() throws Exception {
        // A date that is not in the yyyy-MM-dd-HH:mm form makes the whole read throw, instead of
        // leaving the timestamp at 0.
        read("<items><item><date>16.12.2026</date></item></items>");
    }
}
