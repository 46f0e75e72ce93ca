package com.ralronia.aegis.player.internal.subtitle;

import app.model.list.EntryList;
import app.media.caption.CaptionCue;
import com.google.common.base.Charsets;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Line-based WebVTT reader that keeps each cue's start time and text lines, with simple style tags
 * removed.
 */
public class WebVttParser {

    public enum ParseState {
        NONE,
        SIGNATURE,
        EMPTY_LINE,
        CUE_ID,
        CUE_TIMECODE,
        CUE_TEXT
    }

    /**
     * Each mark must be one char long, since parse strips it with substring(1).
     */
    public static final String[] byteOrderMarks = new String[]{"\ufeff"};

    /**
     * Lines are trimmed. The first line must be exactly "WEBVTT"; any earlier line, even a blank
     * one, throws. A cue is stored when an empty line, or the end of the stream, follows its
     * text.
     */
    public EntryList parse(InputStream subtitleStream) throws Exception {

        EntryList subtitleList = new EntryList();
        CaptionCue currentCue = null;
        ParseState parseState = ParseState.NONE;
        String rawText = null;

        BufferedReader br = new BufferedReader(new InputStreamReader(subtitleStream, Charsets.UTF_8));
        StringBuilder cueText = new StringBuilder();
        String textLine;

        while ((textLine = br.readLine()) != null || parseState == ParseState.CUE_TEXT) {
            textLine = textLine == null ? "" : textLine.trim();
            if (parseState == ParseState.NONE)
            {
                //remove the Byte Order Mark
                for (String BOM : byteOrderMarks)
                {
                    if (textLine.startsWith(BOM)) {
                        textLine = textLine.substring(1);
                        break;
                    }
                }
            }
            if (parseState == ParseState.NONE && textLine.equals("WEBVTT"))
            {
                parseState = ParseState.SIGNATURE;
                continue;
            } else if (parseState == ParseState.SIGNATURE || parseState == ParseState.EMPTY_LINE)
            {
                if (textLine.isEmpty()) {
                    parseState = ParseState.EMPTY_LINE;
                    continue;
                }
                // header metadata lines follow the signature until a blank line
                if (parseState == ParseState.SIGNATURE && !(textLine.length() >= 16 && (textLine.substring(13, 16).equals("-->") || textLine.substring(10, 13).equals("-->"))))
                    continue;
                currentCue = new CaptionCue();
                parseState = ParseState.CUE_ID;
                // a line that is not a timecode is taken as the cue id and skipped
                if (textLine.length() >= 16 && (textLine.substring(13, 16).equals("-->") || textLine.substring(10, 13).equals("-->")))
                    ;
                else
                    continue;
            }
            if (parseState == ParseState.CUE_ID)
            {
                // The long form needs all 29 chars of two HH:MM:SS.mmm times around the arrow; the
                // end time is read from 17 to 29.
                if ((textLine.length() >= 16 && textLine.substring(13, 16).equals("-->")) && (textLine.length() >= 29 && textLine.substring(13, 16).equals("-->"))) {
                    currentCue.startTimeMs = parseTimestamp(textLine.substring(0, 12)); //uses verification that length >= 16
                    // the end time is parsed for validation only
                    parseTimestamp(textLine.substring(17, 29)); //uses verification that length >= 29
                } else if ((textLine.length() >= 13 && textLine.substring(10, 13).equals("-->")) && (textLine.length() >= 23 && textLine.substring(10, 13).equals("-->"))) {
                    currentCue.startTimeMs = parseTimestamp(textLine.substring(0, 9)); //uses verification that length >= 13
                    // the end time is parsed for validation only
                    parseTimestamp(textLine.substring(14, 23)); //uses verification that length >= 23
                } else
                    throw new Exception(String.format("Timecode textLine is badly formatted: %s", textLine));
                parseState = ParseState.CUE_TIMECODE;
                continue;
            } else
            {
                if (parseState == ParseState.CUE_TIMECODE && textLine.isEmpty())
                    ; // an empty line right after the timecode ends a cue without text
                // An empty line closes the cue; control falls through to the tag-stripping code
                // below.
                if ((parseState == ParseState.CUE_TIMECODE || parseState == ParseState.CUE_TEXT) && textLine.isEmpty())
                {
                    //store the accumulated text
                    rawText = cueText.toString();
                    parseState = ParseState.EMPTY_LINE;
                } else if (parseState == ParseState.CUE_TIMECODE || parseState == ParseState.CUE_TEXT)
                {
                    if (cueText.length() > 0)
                        cueText.append("\n");
                    cueText.append(textLine);
                    parseState = ParseState.CUE_TEXT;
                    continue;
                }
                else
                {
                    // Reached only while still in NONE, that is before the WEBVTT line.
                    throw new Exception(String.format("Unexpected line: %s", textLine));
                }
            }

            //time to process cuetext into a list of lines
            StringBuilder currentLine = new StringBuilder();
            ArrayList<String> textLines = new ArrayList<>();

            //Text can have following HTML style tags: <b>, </b>, <i>, </i>, <u>, </u>
            //Voice spans can have 2 formats <v [voice]>[ltext]</v> or <v.[class] [voice]>[ltext]</v>
            //Class spans can have 2 formats <c>[ltext]</c> or <c.[class]>[ltext]</c>
            for (int i = 0; i < rawText.length(); i++)
            {
                char c = rawText.charAt(i);
                if (c != '\n')
                    currentLine.append(c);
                String currentFragment = currentLine.substring(Math.max(0, currentLine.length() - 3), currentLine.length());
                if (currentFragment.equals("<b>") || currentFragment.equals("<u>") || currentFragment.equals("<i>")
                        || currentFragment.equals("<v ") || currentFragment.equals("<v.") || currentFragment.equals("<c.") || currentFragment.equals("<c "))
                {
                    // drop the opening tag
                    currentLine = new StringBuilder(currentLine.substring(0, currentLine.length() - 3));
                    // voice and class spans: also drop the voice or class name up to the '>'
                    if (currentFragment.charAt(2) == ' ' || currentFragment.charAt(2) == '.')
                    {
                        int close = rawText.indexOf('>', i);
                        if (close >= 0)
                            i = close;
                    }
                } else if (c == '>')
                {
                    // drop the '>', or the whole closing tag such as </b>
                    int replaceCount = 1;
                    // Only one-letter closing tags such as </b> fit the four-char removal; any
                    // other '>' is dropped alone.
                    if (currentFragment.charAt(0) == '/')
                    {
                        replaceCount = 4;
                    }
                    currentLine = new StringBuilder(currentLine.substring(0, currentLine.length() - replaceCount));
                } else if (c != '\n' && i < rawText.length() - 1)
                {
                    continue;
                }
                //a line ends at a newline, or at the end of the text if it is not empty
                if (!(c != '\n' && currentLine.length() == 0) && (c == '\n' || i == rawText.length() - 1))
                {
                    textLines.add(currentLine.toString());
                    currentLine = new StringBuilder();
                }
            }
            currentCue.lines = textLines;
            subtitleList.entries.add(currentCue);
            // cueText is reset and the state returns to EMPTY_LINE, so blank lines before the next
            // cue are skipped.
            cueText = new StringBuilder();
            parseState = ParseState.EMPTY_LINE;
        }
        return subtitleList;
    }

    /**
     * Length 12 is read as HH:MM:SS.mmm, anything else as MM:SS.mmm; separator chars are not
     * checked. Example: "01:02:03.004" gives 4 + 3000 + 120000 + 3600000 = 3723004 ms, and
     * "02:03.004" gives 123004 ms.
     */
    public final long parseTimestamp(String timeCode) throws Exception {
        try {
            if (timeCode.length() == 12) {

                //The format is HH:MM:SS.mmm
                long h = Long.parseLong(timeCode.substring(0, 2));
                long m = Long.parseLong(timeCode.substring(3, 5));
                long s = Long.parseLong(timeCode.substring(6, 8));
                long ms = Long.parseLong(timeCode.substring(9, 12));
                return ms + s * 1000 + 1000 * 60 * m + h * 1000 * 60 * 60;
            } else {
                //The format is MM:SS.mmm
                long m = Long.parseLong(timeCode.substring(0, 2));
                long s = Long.parseLong(timeCode.substring(3, 5));
                long ms = Long.parseLong(timeCode.substring(6, 9));
                return ms + s * 1000 + 1000 * 60 * m;
            }
        }
        catch(NumberFormatException nfe)
        {
            throw new Exception(String.format("Unable to parse time code: %s", timeCode));
        }

    }
}
