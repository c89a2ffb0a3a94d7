/*
 * Decides whether an integer falls in a textual interval. The interval is either a listed set such
 * as {1,2,3} or a range such as [1,+Inf[, where the direction of each bracket sets whether that
 * end is included. MessageSelector embeds the same pattern to spot interval prefixes.
 */
package com.evrinex.data.translate.manager.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Interval {

    private Interval() {
    }

    /**
     * Infinite bounds become int extremes: Math.log(0) is negative infinity, which casts to
     * Integer.MIN_VALUE, and its negation casts to Integer.MAX_VALUE. Integer.valueOf takes whole
     * numbers only, so a decimal bound such as 1.5 throws NumberFormatException.
     */
    private static int convertNumber(String number) {
        if ("-Inf".equals(number)) {
            return (int) Math.log(0);
        } else if ("+Inf".equals(number) || "Inf".equals(number)) {
            return (int) -Math.log(0);
        }
        return Integer.valueOf(number);
    }

    /**
     * Group 2 holds the set's inner list, groups 4 and 9 hold the brackets, and groups 5 and 7
     * hold the bounds. The tail of the set form is a character class, so it accepts any run of
     * those characters.
     */
    static String getIntervalRegexp() {
        return "(\\{\\s*(\\-?\\d+(\\.\\d+)?"
                + "[\\s*,\\s*\\-?\\d+(\\.\\d+)?]*)\\s*\\})|"
                + "([\\[\\]])\\s*(\\-Inf|\\-?\\d+(\\.\\d+)?)"
                + "\\s*,\\s*(\\+?Inf|\\-?\\d+(\\.\\d+)?)\\s*([\\[\\]])";
    }

    /**
     * For example, test(5, "]1,5[") finds 5 > 1 true but 5 < 5 false, so it returns false; no
     * match, or a set without the number, also gives false.
     */
    static boolean test(int number, String interval) {
        interval = interval.trim();
        String INTERVAL_REGEXP = getIntervalRegexp();
        Pattern regexp = Pattern.compile(INTERVAL_REGEXP);
        Matcher matcher = regexp.matcher(interval);
        if (matcher.find()) {
            if (matcher.group(2) != null) {                // {1,2,3,4}
                List<Integer> numbers = new ArrayList<>();
                int i = 0;
                for (String part : matcher.group(2).split(",")) {
                    numbers.add(Integer.valueOf(part.trim()));
                }
                while (i < numbers.size()) {
                    if (number == numbers.get(i)) {
                        return true;
                    }
                    i++;
                }
            } else {
                // [-Inf,2[ or ]1,2[ or [1,+Inf] or [1,1] or ...
                int leftNumber = convertNumber(matcher.group(5));
                int rightNumber = convertNumber(matcher.group(7));
                boolean left = "[".equals(matcher.group(4)) ?
                        number >= leftNumber : number > leftNumber;
                boolean right = "]".equals(matcher.group(9)) ?
                        number <= rightNumber : number < rightNumber;
                return left && right;
            }
        }
        return false;
    }
}
