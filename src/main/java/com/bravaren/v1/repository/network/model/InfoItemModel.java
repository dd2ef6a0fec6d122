/*
 * Holds one information item read from XML, together with the Simple XML converter that fills it
 * in. The Parser reads three attributes from the element, then walks each child element and maps
 * it by name onto the public fields, logging and skipping names it does not know. Writing is
 * refused with an exception, so the model is only ever read.
 */
package com.bravaren.v1.repository.network.model;

import app.core.id.LocaleHelper;
import logging.Logger2;
import logging.LoggerFactory;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.convert.Convert;
import org.simpleframework.xml.convert.Converter;
import org.simpleframework.xml.stream.InputNode;
import org.simpleframework.xml.stream.Node;
import org.simpleframework.xml.stream.OutputNode;

@Root
@Convert(InfoItemModel.Parser.class)
public class InfoItemModel {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}
    public static final String NONE = "NONE";
    public static final String IRREG = "IRREG";

    /**
     * importance and id stay 0 when their attributes are absent.
     */
    public int importance;
    public int id;

    public String identifier;
    public String header;
    public String icon;
    public String shortContent;
    public String content;
    public String location;
    /**
     * Milliseconds since the epoch from the date element, or 0 when that element is absent or
     * empty.
     */
    public long timestamp;
    /**
     * IRREG or NONE once a type element is read; null if none appears.
     */
    public String type;

    @Override
    public String toString() {
        return header + " : " + content;
    }

    static class Parser implements Converter<InfoItemModel> {

        /**
         * One static instance shared by every parse; SimpleDateFormat is not thread-safe, hence
         * the synchronized block below.
         */
        private final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm", LocaleHelper.getLocale());

        @Override
        public InfoItemModel read(final InputNode node) throws Exception {
            final InfoItemModel item = new InfoItemModel();
            final Node importanceNode = node.getAttribute("importance");

            if (importanceNode != null) {
                // A non-numeric value throws NumberFormatException out of read, failing the whole
                // item.
                item.importance = Integer.parseInt(importanceNode.getValue());
            }

            final Node idNode = node.getAttribute("id");
            if (idNode != null) {
                item.id = Integer.parseInt(idNode.getValue());
            }

            final Node identifierNode = node.getAttribute("identifier");
            if (identifierNode != null) {
                item.identifier = identifierNode.getValue();
            }

            Node currentNode;
            // Visits each child element in turn until getNext returns null; a repeated name
            // overwrites the earlier value.
            while ((currentNode = node.getNext()) != null) {
                final String value = currentNode.getValue();
                switch (currentNode.getName()) {
                    case "title":
                        item.header = value;
                        break;
                    case "icon":
                        item.icon = value;
                        break;
                    case "content":
                    // Both element names fill content, so if both appear, the later one wins.
                    case "long-content":
                        item.content = value;
                        break;
                    case "short-content":
                        item.shortContent = value;
                        break;
                    case "location":
                        item.location = value;
                        break;
                    case "date":
                        if (value != null && value.length() > 0) {
                            final Date date;
                            synchronized (dateFormat) {
                                // Parsed in the JVM default time zone; text whose start does not
                                // match the pattern throws ParseException out of read.
                                date = dateFormat.parse(value);
                            }
                            item.timestamp = date.getTime();
                        }
                        break;
                    case "type": {
                        // Exact, case-sensitive match; any other value, including null, becomes
                        // NONE.
                        item.type = "IRREG".equals(value) ? IRREG : NONE;
                        break;
                    }
                    default:
                        final Logger2 logger = LoggerFactory.getLogger();
                        // Unknown elements are logged at info level and ignored rather than
                        // failing the parse.
                        logger.logInfo(-1, null, "Unhandled item type: " + currentNode.getName() + " = \"" + value + "\"", InfoItemModel.class.getName());
                }
            }
            return item;
        }

        @Override
        public void write(final OutputNode node, final InfoItemModel value) throws Exception {
            throw new UnsupportedOperationException("Serializing is not implemented");
        }
    }
}
