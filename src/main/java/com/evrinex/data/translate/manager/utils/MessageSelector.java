/*
 * Picks one message from a pipe-separated choice string, given a count and a locale. Interval
 * chunks are tried first, in order, and the first whose interval holds the count wins. Failing
 * that, the count's plural index from PluralizationRules selects among the other chunks, each with
 * any leading "key:" label removed.
 */
package com.evrinex.data.translate.manager.utils;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MessageSelector {

    private MessageSelector() {

    }

    public static String choose(
            String choice,
            int number,
            String locale
    ) {
        // Each match is a run of non-pipe characters or doubled pipes, so a single | splits chunks
        // while || survives and is turned back into one pipe below.
        final Pattern rx = Pattern.compile("(?:\\|\\||[^|])++");
        final Matcher rm = rx.matcher(choice);

        final List<String> __choices = new ArrayList<>();
        while (rm.find()) {
            __choices.add(rm.group());
        }

        final List<Pair<String, String>> intervals = new ArrayList<>();
        final List<String> numbered = new ArrayList<>();

        if (!__choices.isEmpty()) {

            for (String chunk : __choices) {
                chunk = chunk.replace("||", "|").trim();

                // Wrapping the interval pattern in a group shifts its groups by one, so group 1 is
                // the whole interval and group 11 is the text after it.
                String INTERVAL_REGEXP = "^(" + Interval.getIntervalRegexp() + ")\\s*(.*)$";
                Pattern regexp_interval = Pattern.compile(INTERVAL_REGEXP);
                Matcher matcher_interval = regexp_interval.matcher(chunk);
                String KEY_TEXT_REGEXP = "^\\w+:\\s*(.*?)$";
                Pattern regexp = Pattern.compile(KEY_TEXT_REGEXP);
                Matcher matcher = regexp.matcher(chunk);

                if (chunk.matches(INTERVAL_REGEXP)) {
                    while(matcher_interval.find()) {
                        if (matcher_interval.group(1) != null && matcher_interval.group(11) != null) {
                            intervals.add(new Pair<>(matcher_interval.group(1), matcher_interval.group(11)));
                        }
                    }
                } else if (matcher.find()) {
                    numbered.add(matcher.group(1));
                } else {
                    numbered.add(chunk);
                }
            }
        }

        for (Pair<String, String> interval : intervals) {
            if (Interval.test(number, interval.first)) {
                return interval.second;
            }
        }

        int position = PluralizationRules.get(number, locale);

        // For "{0} none|one: item|many: items" with 5 and "en", {0} fails and the index is 1,
        // giving "items". A lone plain chunk is returned whatever the index, and an index past the
        // list gives null.
        if (!numbered.isEmpty()) {
            if (numbered.size() == 1) {
                return numbered.get(0);
            }
            try {
                return numbered.get(position);
            } catch (IndexOutOfBoundsException ignored) {
            }
        }
        return null;
    }
}
