package com.rentevo.fb2013.global;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/** The log lines written under a tag; tag "Unity" holds the messages that the game got. */
final class Logs {

    /**
     * Copies the messages in logging order, so callers may cut sublists without touching
     * ShadowLog's own list.
     */
    static List<String> of(String tag) {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }
}
