/*
 * Lets Html.fromHtml style text inside one custom tag name using its color and size attributes. On
 * the opening tag it clears the attribute map, reads the tag's attributes and records where the
 * tag's text starts. On the closing tag it reads attributes again and spans the text written in
 * between with a foreground colour and an absolute pixel size. The offsets and the map are fields
 * shared between the two calls, so one instance tracks one tag at a time.
 */
package com.brabetro.bidewucustom.mymodule.view;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.xml.sax.XMLReader;

public class HtmlTagHandler implements Html.TagHandler {

    // the tag to match on ex <xxx>
    private String tagName;

    private int startIndex = 0;
    private int endIndex = 0;

    // store all the attributes in the map
    final HashMap<String, String> attributes
            = new HashMap<String, String>();

    public HtmlTagHandler(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public void handleTag(final boolean opening, final String tag,
                          final Editable output, final XMLReader xmlReader) {

        // Other tags fall through untouched and leave the map and the offsets as they are.
        if (tag.equalsIgnoreCase(tagName)) {

            // grab all the attributes and store them in the map
            if (opening) {
                // Cleared only when a tag opens, so whatever is read at the closing tag is merged
                // into the opening tag's values.
                attributes.clear();
            }
            readAttributes(xmlReader);

            if (opening) {
                markStart(tag, output, xmlReader);
            } else {
                applySpans(tag, output, xmlReader);
            }
        }
    }

    public void markStart(String tag, Editable output, XMLReader xmlReader) {
        // The output length at this point is the offset of the first character inside the tag.
        startIndex = output.length();
    }

    public void applySpans(String tag, Editable output, XMLReader xmlReader) {

        endIndex = output.length();

        String color = attributes.get("color");
        String size = attributes.get("size");
        if (size != null) {
            // A value such as "14px" becomes "14", which AbsoluteSizeSpan takes as pixels; a value
            // without "px" is kept whole.
            size=size.split("px")[0];
        }

        // apply our spans
        if (!TextUtils.isEmpty(color)) {
            // Color.parseColor throws IllegalArgumentException on an unknown colour; no colour
            // span is applied then.
            try {
                output.setSpan(new ForegroundColorSpan(Color.parseColor(color)),
                        startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (IllegalArgumentException e) {
            }
        }
        if (!TextUtils.isEmpty(size)) {
            try {
                AbsoluteSizeSpan sizeSpan =new AbsoluteSizeSpan(Integer.parseInt(size));
                output.setSpan(sizeSpan,
                        startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (NumberFormatException e) {
            }
        }

    }

    private void readAttributes(final XMLReader xmlReader) {
        // If any field is missing or of another type, the exception is dropped and the map keeps
        // its earlier contents.
        try {
            // try to read attributes via reflection on the parser's current element
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Object atts = attsField.get(element);
            Field dataField = atts.getClass().getDeclaredField("data");
            dataField.setAccessible(true);
            String[] data = (String[]) dataField.get(atts);
            Field lengthField = atts.getClass().getDeclaredField("length");
            lengthField.setAccessible(true);
            int len = (Integer) lengthField.get(atts);

            // add the attributes: each entry spans 5 slots, name at +1, value at +4
            for (int i = 0; i < len; i++) {
                attributes.put(data[i * 5 + 1], data[i * 5 + 4]);
            }
        } catch (Exception e) {
        }
    }

}
