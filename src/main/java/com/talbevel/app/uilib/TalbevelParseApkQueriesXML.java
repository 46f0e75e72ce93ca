/*
 * SAX handler that groups query strings and module entries by tag element. Each tag start records
 * its id attribute in versionIdArrayList and opens a fresh pair of lists, one appended to
 * finalQueryArrayList and one to finalTagArrayList, so index i of all three outer lists belongs to
 * the i-th tag. Text inside q elements goes into the current query list, and text inside m
 * elements into the current tag list. The outer lists are static and nothing here resets them, so
 * each parse appends after earlier results.
 */
package com.talbevel.app.uilib;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TalbevelParseApkQueriesXML extends DefaultHandler {

    public static ArrayList<String> versionIdArrayList = new ArrayList<>();
    public static ArrayList<ArrayList> finalQueryArrayList = new ArrayList<>();
    public static ArrayList<String> tagArrayList = new ArrayList<>();
    public static ArrayList<ArrayList> finalTagArrayList = new ArrayList<>();
    public String elementValue = null;
    public Boolean elementOn = false;
    /**
     * The current tag's query list. It is null until the first tag, so a q that closes before any
     * tag makes endElement throw NullPointerException.
     */
    public ArrayList<String> queryArrayList;
    public boolean qStatus = false, mStatus = false;
    public int tagversion = 0;
    /**
     * Cleared at every element start and read, trimmed, at every element end, so a q or m value is
     * the text seen since the last start tag.
     */
    public final StringBuilder mStringBuilder = new StringBuilder();

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (elementOn) {
            elementValue = new String(ch, start, length);
            System.out.println("query_parser element value is--> " + elementValue);
        }
        if (qStatus) {
            System.out.println("query_parser a value is---> " + elementValue);
            mStringBuilder.append(ch, start, length);
        }
        if (mStatus) {
            System.out.println("apk query_parser m value is---> " + elementValue);
            mStringBuilder.append(ch, start, length);
        }

    }

    @Override
    public void endElement(String nsURI, String strippedName, String tagName) throws SAXException {
        elementOn = false;
        // Only the ends of q and m store this value; any other end tag just overwrites
        // elementValue.
        elementValue = mStringBuilder.toString().trim();
        if (strippedName.equals("q")) {
            queryArrayList.add(elementValue);
            qStatus = false;
        }
        if (strippedName.equals("m")) {
            tagArrayList.add(elementValue);
            mStatus = false;
        }

    }

    @Override
    public void startElement(String nsURI, String strippedName, String tagName, Attributes attributes) throws SAXException {
        elementOn = true;
        mStringBuilder.setLength(0);
        if (strippedName.equals("tag")) {
            String value = attributes.getValue("id");
            versionIdArrayList.add(value);
            // The id must be an integer string. A missing or non-numeric id makes parseInt throw
            // NumberFormatException, which stops the parse after the id was already added to
            // versionIdArrayList.
            int numberValue = Integer.parseInt(value);
            tagversion = numberValue;
            // The fresh lists are registered in the outer lists before they are filled, so q and m
            // values parsed later land under this tag.
            queryArrayList = new ArrayList<>();
            finalQueryArrayList.add(queryArrayList);
            tagArrayList = new ArrayList<>();
            finalTagArrayList.add(tagArrayList);
            System.out.println("query_parser a value is for tag ----------->"+" "+value);
        }
        if (strippedName.equals("q")) {
            qStatus = true;
            System.out.println("query_parser element value in statessssss_ ." + elementValue);

        }
        if (strippedName.equals("m")) {
            mStatus = true;
            System.out.println("apk query parser for service module change ---> " + elementValue);
        }

    }

}
