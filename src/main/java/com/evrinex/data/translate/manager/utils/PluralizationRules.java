/*
 * Maps a count and a locale string to the index of the plural form, which is the position
 * MessageSelector reads from its list. The locale is first reduced to a language code. A switch on
 * that code then applies one arithmetic rule for each group of languages. Codes that are not
 * listed get index 0.
 */
package com.evrinex.data.translate.manager.utils;

public final class PluralizationRules {

    private PluralizationRules() {
    }

    public static int get(int number, String locale) {
        // Renaming pt_BR before trimming keeps it out of the "pt" group, so a count of 0 takes
        // form 0 here instead of form 1.
        if ("pt_BR".equals(locale)) {
            locale = "xbr";
        }
        // locale must not be null, because its length is read below.
        String tmp = locale;
        // "en_US" becomes "en", while codes of up to three letters such as "fur" pass unchanged. A
        // longer locale without "_" is kept whole and falls to the default.
        // "zh_Hant_TW" becomes "zh_Hant" and falls to the default.
        if (tmp.length() > 3 && tmp.contains("_")) {
            tmp = tmp.substring(0, tmp.lastIndexOf("_"));
        }
        switch (tmp) {
            case "af":
            case "bn":
            case "bg":
            case "ca":
            case "da":
            case "de":
            case "el":
            case "en":
            case "eo":
            case "es":
            case "et":
            case "eu":
            case "fa":
            case "fi":
            case "fo":
            case "fur":
            case "fy":
            case "gl":
            case "gu":
            case "ha":
            case "he":
            case "hu":
            case "is":
            case "it":
            case "ku":
            case "lb":
            case "ml":
            case "mn":
            case "mr":
            case "nah":
            case "nb":
            case "ne":
            case "nl":
            case "nn":
            case "no":
            case "om":
            case "or":
            case "pa":
            case "pap":
            case "ps":
            case "pt":
            case "so":
            case "sq":
            case "sv":
            case "sw":
            case "ta":
            case "te":
            case "tk":
            case "ur":
            case "zu":
                // Only exactly 1 takes form 0; 0 and 2 both give 1.
                return (1 == (number)) ? 0 : 1;
            case "am":
            case "bh":
            case "fil":
            case "fr":
            case "gun":
            case "hi":
            case "hy":
            case "ln":
            case "mg":
            case "nso":
            case "xbr":
            case "ti":
            case "wa":
                return ((number == 0) || (1 == (number))) ? 0 : 1;
            case "be":
            case "bs":
            case "hr":
            case "ru":
            case "sr":
            case "uk":
                // The last digits decide: 21 gives 0 and 23 gives 1, while 11, 12 and 5 give 2,
                // because the teens never take the first two forms.
                return ((1 == (number % 10)) && (11 != (number % 100))) ? 0 : (((number % 10) >= 2) && ((number % 10) <= 4) && (((number % 100) < 10) || ((number % 100) >= 20))) ? 1 : 2;
            case "cs":
            case "sk":
                // 0 and 5 both give 2; only 1, and 2 to 4, have forms of their own.
                return (1 == (number)) ? 0 : (((number) >= 2) && ((number) <= 4)) ? 1 : 2;
            case "ga":
                return (1 == (number)) ? 0 : (2 == (number)) ? 1 : 2;
            case "lt":
                // Unlike the rule above, any last digit from 2 to 9 outside the teens gives 1, so
                // 27 gives 1 while 10 gives 2.
                return ((1 == (number % 10)) && (11 != (number % 100))) ? 0 : (((number % 10) >= 2) && (((number % 100) < 10) || ((number % 100) >= 20))) ? 1 : 2;
            case "sl":
                // Only the last two digits count: 101 gives 0, 203 gives 2, and 5 and 111 give 3.
                return (1 == (number % 100)) ? 0 : (2 == (number % 100)) ? 1 : ((3 == (number % 100)) || (4 == (number % 100))) ? 2 : 3;
            case "mk":
                // Every number ending in 1 gives 0, 11 included.
                return (1 == (number % 10)) ? 0 : 1;
            case "mt":
                // 0 and 102 give 1, 15 gives 2, and 20 gives 3.
                return (1 == (number)) ? 0 : (((number == 0) || (((number % 100) > 1) && ((number % 100) < 11))) ? 1 : (((number % 100) > 10) && ((number % 100) < 20)) ? 2 : 3);
            case "lv":
                return (number == 0) ? 0 : ((1 == (number % 10)) && (11 != (number % 100))) ? 1 : 2;
            case "pl":
                // Only exactly 1 takes form 0, so 21 gives 2; 22 gives 1, and 12 to 14 give 2.
                return (1 == (number)) ? 0 : (((number % 10) >= 2) && ((number % 10) <= 4) && (((number % 100) < 12) || ((number % 100) > 14))) ? 1 : 2;
            case "cy":
                return (1 == (number)) ? 0 : (2 == (number)) ? 1 : ((8 == (number)) || (11 == (number))) ? 2 : 3;
            case "ro":
                // 101 and 19 give 1, and 20 gives 2.
                return (1 == (number)) ? 0 : ((number == 0) || (((number % 100) > 0) && ((number % 100) < 20))) ? 1 : 2;
            case "ar":
                // Six forms: 103 gives 3, 111 gives 4, and 100 or 102 give 5.
                return (number == 0) ? 0 : (1 == (number)) ? 1 : (2 == (number)) ? 2 : (((number % 100) >= 3) && ((number % 100) <= 10)) ? 3 : (((number % 100) >= 11) && ((number % 100) <= 99)) ? 4 : 5;
        }
        // With index 0, a message list for an unlisted code yields its first plain entry unless an
        // interval chunk matches first.
        return 0;
    }
}
